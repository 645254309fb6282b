/*
 * Shows the account's QR code, loaded from the URL passed in the "accountqrcode" extra into a
 * square view two thirds of the screen wide; the back button closes the screen.
 */
package com.solrevik.doctor.activity.secondpage;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrevik.common.image.loader.ImageLoadListener;
import com.solrevik.common.image.loader.ImageLoader;
import com.solrevik.common.util.density.ScreenUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;

// 我的二维码
public class QrCodeActivity extends BaseSolrevikActivity implements View.OnClickListener, ImageLoadListener.Callback{

	private static final String TAG = QrCodeActivity.class.getSimpleName();

	private ImageView qrImage;

	private String accountCode;

	private ImageLoader imageLoader;

	@Override
	public void initViews() {

		showTitleOnly(getString(R.string.mem_title));

		saveButton.setVisibility(View.GONE);

		setContentView(R.layout.activity_my_erweima);
		qrImage = (ImageView) findViewById(R.id.erweima_code);

		// For example, a screen 1080 pixels wide gives a 720 by 720 image.
		ViewGroup.LayoutParams ps = qrImage.getLayoutParams();
		ps.width = ScreenUtils.getScreenWidth(this) * 2 / 3;
		ps.height = ScreenUtils.getScreenWidth(this) * 2 / 3;
		qrImage.setLayoutParams(ps);

		imageLoader = new ImageLoader(this);

		accountCode = getIntent().getStringExtra("accountqrcode");

		if (!TextUtils.isEmpty(accountCode)) {
			// The URL serves as both load key and path; with no URL, nothing is loaded.
			imageLoader.loadImage(accountCode, accountCode, this);
		}

	}

	@Override
	public void initData() {

		returnLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.imgbtn_title_return:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {

		// A null bitmap leaves the view unchanged, and onLoadFailed does nothing either.
		if (bitmap != null) {
			qrImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadFailed(String imageUrl) {

	}
}
