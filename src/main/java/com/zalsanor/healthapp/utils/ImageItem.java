/*
 * Mutable holder for one selected Bitmap, the element type of Bimp's list.
 */
package com.zalsanor.healthapp.utils;

import android.graphics.Bitmap;

/**
 * 选中的一张图片
 */
public class ImageItem {
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
