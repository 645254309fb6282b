package com.solrevik.doctor.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 短时间显示Toast
	 * 
	 * @param context
	 * @param str
	 */
	public static void ShowInShort(Context context, String str) {
		// Toasts must be shown from a thread with a Looper, normally the UI thread.
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param context
	 * @param str
	 */
	public static void ShowInLong(Context context, String str) {
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
}
