/*
 * Subclass of com.solrevik.doctor.view.CircleImageView that adds loading an avatar by URL with
 * Glide. The load runs asynchronously, and the image appears once Glide sets it on this view.
 */
package com.zalsanor.healthapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * 圆形头像，可按网址加载图片
 */
public class CircleImageView extends com.solrevik.doctor.view.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 按网址加载头像 */
	public void setImageBitmapString(String url, Context context) {
		Glide.with(context).load(url).into(this);
	}
}
