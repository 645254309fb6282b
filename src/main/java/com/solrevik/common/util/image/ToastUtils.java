/*
 * Shows toasts through one shared static Toast, so a new message replaces the previous one instead
 * of queueing behind it. The show methods cancel the current toast and create a new one.
 * showCenteredToast reuses the current toast and only changes its text.
 */
package com.solrevik.common.util.image;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * toast提示,单例模式
 * 
 */
public class ToastUtils {
	private static Toast toast;

	public static void showShort(Context context, String info) {
		cancelToast();
		// Empty or null text still cancels the current toast, but nothing new is shown.
		if (TextUtils.isEmpty(info)){
			return;
		}
		if (toast != null) {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showLong(Context context, String info, int duration) {
		cancelToast();
		if (TextUtils.isEmpty(info)){
			return;
		}
		if (toast != null) {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showShortById(Context context, int resId, int duration) {
		cancelToast();
		if (toast != null) {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	private static int messageViewId = 0;

	public static void showCenteredToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context
					.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		// 0 means the id has not been looked up yet; the framework's message TextView id is
		// resolved once and cached.
		if (messageViewId == 0) {
			messageViewId = Resources.getSystem().getIdentifier("message", "id", "android");
		}
		// Text is centred only on toasts that expose a view.
		if (toast.getView() != null) {
			TextView messageView = (TextView) toast.getView().findViewById(messageViewId);
			messageView.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	/**
	 * Clearing the field makes the next showCenteredToast create a fresh toast.
	 */
	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
