/*
 * Answers whether any network is connected, or whether a Wi-Fi network is connected. Both checks
 * use an array of NetworkInfo chosen by SDK level: NetworkInfos on API 21 and above,
 * LegacyNetworkInfos below that. A null array means not connected, and null entries are skipped.
 */
package com.solrevik.common.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkState {

    /**
     * 判断是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo[] networkInfos = getNetworkInfos(context);
        if (networkInfos == null) {
            return false;
        }

        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i] == null) continue;
            // State CONNECTED on any single entry is enough.
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)
                return true;
        }
        return false;
    }
    /*
    *获取wifi是否连接网络
     */
    public static boolean isWifiConnected(Context context){
        boolean wifi = false;
        NetworkInfo[] networkInfos = getNetworkInfos(context);
        if (networkInfos == null || networkInfos.length<=0) {
            return false;
        }

        for (NetworkInfo networkInfo:networkInfos) {
            if (networkInfo == null){
                continue;
            }else{
                // Needs one entry that is both connected and of Wi-Fi type, so a connected mobile
                // entry on its own gives false.
                if (networkInfo.isConnected()&& networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    wifi = true;
                    break;
                }
            }
        }
        return  wifi;
    }

    private static NetworkInfo[] getNetworkInfos(Context context) {
        NetworkInfo[] networkInfos;
        if (DeviceInfo.getSdkVersion() >= 21) {
            networkInfos = NetworkInfos.getAllNetworkInfos(context);
        } else {
            networkInfos = LegacyNetworkInfos.getAllNetworkInfos(context);
        }
        return networkInfos;
    }
}
