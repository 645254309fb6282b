/*
 * Turns Base64 text into a Bitmap. It returns null for malformed Base64, and also when the decoded
 * bytes are not an image.
 */
package com.zalsanor.healthapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64与Bitmap转换
 */
public class BitmapBase {

	/** Base64字符串转成Bitmap，失败返回null */
	public static Bitmap base64ToBitmap(String base64Data) {
		try {
			byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
