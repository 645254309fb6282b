/*
 * Version-aware helpers for loading drawables, view backgrounds and colours from resources,
 * choosing the platform call available at runtime. setViewBackground loads its drawable through
 * getDrawable2, and getColorCompat falls back to the app's white colour.
 */
package com.solrevik.common.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.solrevik.doctor.R;

@SuppressLint("NewApi")
public class ResourceUtils {
	/**
	 * 获取资源文件(for Android 21+)
	 */
	@SuppressLint("NewApi")
	public static Drawable getDrawable2(Context context, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From API 21 the drawable is resolved against the context's theme, so themed
			// attributes apply.
			return context.getResources().getDrawable(id, context.getTheme());
		} else {
			return context.getResources().getDrawable(id);
		}
	}

	/**
	 * 设置View的 背景
	 */
	public static void setViewBackground(Context context, View view, int resId) {
		// API 21 and up use setBackground; every lower level uses setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				view.setBackground(getDrawable2(context, resId));
			} else {
				view.setBackgroundDrawable(getDrawable2(context, resId));
			}
		} else {
			view.setBackgroundDrawable(getDrawable2(context, resId));


		}
	}

	@SuppressLint("NewApi")
	public static int getColorCompat(Context context, int resId) {
		// Any exception while resolving, such as an unknown id, yields R.color.white instead of
		// propagating.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int color;
			try{
				color = ContextCompat.getColor(context, resId);
			}
			catch(Exception e){
				color = ContextCompat.getColor(context, R.color.white);
			}
			return color;
		} else {
			int color;
			try{
				color = context.getResources().getColor(resId);
			}
			catch(Exception e){
				color = context.getResources().getColor(R.color.white);
			}
			return color;
		}
	}
}
