/*
 * Opens the system content picker for one or more images, reads each chosen image fully into
 * Base64 text, and uploads them together as one "报告单" attachment for the userid and organid
 * extras. Reading happens on the main thread, while the web-service call runs in an AsyncTask. The
 * activity finishes after the upload toast, after a read failure, or when the pick is cancelled.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.zalsanor.healthapp.javabean.UploadClientAttachmentInfo;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.webservice.HealthWebService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择报告单图片并上传（organid、userid由调用者传入）
 */
public class PhotosActivity extends Activity {
	private static final int PICK_PHOTOS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(intent, PICK_PHOTOS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			finish();
			return;
		}
		List<Uri> uris = new ArrayList<Uri>();
		// Multiple selections arrive in ClipData and a single one in getData; if neither is
		// present, the list stays empty and an upload with no files is still sent.
		if (data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) {
				uris.add(data.getClipData().getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		final List<String> fileStream = new ArrayList<String>();
		try {
			for (Uri uri : uris) {
				// NO_WRAP keeps each encoding on one line with no inserted line breaks; a single
				// IOException abandons the whole batch.
				fileStream.add(Base64.encodeToString(AnalysisJson.read(getContentResolver().openInputStream(uri)), Base64.NO_WRAP));
			}
		} catch (IOException e) {
			Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		final UploadClientAttachmentInfo info = new UploadClientAttachmentInfo(getIntent().getStringExtra("userid"),
				getIntent().getStringExtra("organid"), "报告单", fileStream, "");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new HealthWebService().SetUploadClientAttachment(info);
			}

			@Override
			protected void onPostExecute(String result) {
				// Only the exact string "-1" counts as failure; any other result, including null,
				// is shown as success.
				Toast.makeText(PhotosActivity.this, "-1".equals(result) ? "上传失败" : "上传成功", Toast.LENGTH_SHORT).show();
				finish();
			}
		}.execute();
	}
}
