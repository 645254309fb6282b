/*
 * Stand-in for the Baidu Map SDK entry point com.baidu.mapapi.SDKInitializer: there is no key
 * check; location and search answer from com.baidu.mapapi.StandInData.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
