/*
 * Shows one full-screen image that closes on tap. In the ECG case it loads a bitmap from a URL on
 * a worker thread and posts it back to the UI thread. Otherwise it reads a bitmap directly from
 * the shared Bimp.tempSelectBitmap list by index.
 */
package com.zalsanor.healthapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.Bimp;

/**
 * 查看图片：position为"1000"时显示心电图片（ECGImage），否则显示Bimp中第ID张图片，点击关闭
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ImageView imageView = new ImageView(this);
		if ("1000".equals(getIntent().getStringExtra("position"))) {
			// 心电图片可能要从网上下载，不能在主线程进行
			final String url = getIntent().getStringExtra("ECGImage");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = AnalysisJson.getBitmapFromUrl(url);
					// The ImageView may only be touched on the UI thread, so the result is handed
					// over here.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}).start();
		} else {
			int id = getIntent().getIntExtra("ID", 0);
			// ID defaults to 0, and an index at or past the list size leaves the view blank
			// instead of throwing.
			if (id < Bimp.tempSelectBitmap.size()) {
				imageView.setImageBitmap(Bimp.tempSelectBitmap.get(id).getBitmap());
			}
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(imageView);
	}
}
