/*
 * Lets the user take a photo or pick one from the gallery, copies the image into a new file in the
 * app's cache directory, and returns that file's absolute path under photo_path. The cancel button
 * closes the screen without a result. A non-OK or empty return from the camera or gallery leaves
 * the user on this screen. A read or write failure shows a toast and also stays here.
 */
package com.solrevik.doctor.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选择图片，图片存为缓存文件后以 photo_path 返回
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_pic;
    }

    @Override
    public void initView() {
        setToolbarTitle("选择图片");
        setBackIvStyle(false);
    }

    @Override
    public void initAction() {
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.pick_photo).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_photo:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                break;
            case R.id.pick_photo:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The millisecond timestamp gives each call its own file name. Nothing here deletes
        // earlier files.
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                // The capture intent carries no output location, so the camera returns only a
                // small thumbnail bitmap in the "data" extra. That thumbnail is what gets saved,
                // as JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                // The gallery image is copied byte for byte in 8 KB chunks, so the file keeps the
                // image's own encoding even though its name ends in .jpg.
                Uri uri = data.getData();
                InputStream in = getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            ToastUtils.showShort(this, "图片读取失败");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("photo_path", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
