/*
 * Collects one NetworkInfo per network from ConnectivityManager.getAllNetworks, which is the API
 * 21 path NetworkState uses.
 */
package com.solrevik.common.util.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetworkInfos {

    /*
     * 获取所有的连接网络的网络信息
     */
    public static NetworkInfo[] getAllNetworkInfos(Context context) {
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network networks[];
        NetworkInfo networkInfos[];
        try {
            networks = connectivityManager.getAllNetworks();
            // No networks gives null rather than an empty array. An entry can be null when
            // getNetworkInfo returns null for its network.
            if (networks == null || networks.length == 0) return null;
            networkInfos = new NetworkInfo[networks.length];
            for (int i = 0; i < networkInfos.length; i++) {
                networkInfos[i] = connectivityManager.getNetworkInfo(networks[i]);
            }
        } catch (NoSuchMethodError e) {
            // If getAllNetworks is absent at run time, the older all-network call is used instead.
            return LegacyNetworkInfos.getAllNetworkInfos(context);
        } catch (Exception e) {
            return null;
        }
        return networkInfos;
    }
}
