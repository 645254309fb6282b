/*
 * Returns the NetworkInfo of every network through the older ConnectivityManager.getAllNetworkInfo
 * call, or null if the service lookup or that call throws.
 */
package com.solrevik.common.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class LegacyNetworkInfos {
    public static NetworkInfo[] getAllNetworkInfos(Context context) {
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return connectivityManager.getAllNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
