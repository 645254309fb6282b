/*
 * Stand-in for the Baidu Search SDK listener com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
