/*
 * Picks an image from the gallery, crops its centre square, writes it as a JPEG into the cache
 * directory and reports the file path. The Feature passed in the "IWebview" extra supplies the
 * webview and the callback id. On success the path goes to that callback and to the activity
 * result; on an IOException the error message goes to the callback. The activity finishes once the
 * picker returns, whatever the outcome.
 */
package com.solrevik.doctor.widget.clip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.solrevik.doctor.model.Feature;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.dcloud.common.util.JSUtil;

/**
 * 从相册选图，裁成居中的正方形保存，把图片路径回传给发起的网页
 */
public class MainClipActivity extends Activity {
	private static final int REQUEST_PICK = 1;
	private Feature feature;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feature = (Feature) getIntent().getSerializableExtra("IWebview");
		// The picker is launched only on first creation, so a recreated activity waits for the
		// pending result instead of opening a second picker.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, missing data or another request code skips straight to finish with no
		// callback.
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				String path = clip(data.getData());
				if (feature != null) {
					JSUtil.execCallback(feature.getWebview(), feature.getCallBackID(), path, JSUtil.OK, false);
				}
				setResult(RESULT_OK, new Intent().putExtra("path", path));
			} catch (IOException e) {
				if (feature != null) {
					JSUtil.execCallback(feature.getWebview(), feature.getCallBackID(), e.getMessage(), JSUtil.ERROR, false);
				}
			}
		}
		finish();
	}

	private String clip(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		Bitmap source;
		try {
			source = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (source == null) {
			throw new IOException("not an image: " + uri);
		}
		// Example: a 400x300 image gives side 300 and offsets ((400-300)/2, 0) = (50, 0).
		int side = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
		// The timestamp in the name gives each crop its own file.
		File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} finally {
			out.close();
		}
		return file.getAbsolutePath();
	}
}
