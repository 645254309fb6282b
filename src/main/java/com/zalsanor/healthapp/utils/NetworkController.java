/*
 * Reports whether the active network is connected. A missing ConnectivityManager and the lack of
 * any active network both count as offline.
 */
package com.zalsanor.healthapp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkController {

	/** 是否有可用网络 */
	public static boolean isNetConnecting(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
