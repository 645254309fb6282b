/*
 * Lets the user pick an address on a map and hands it back to the calling screen. The map,
 * location client and searches are built only inside the permission callback, so they stay null
 * until it fires, which is why the lifecycle methods check them for null. Location fixes and map
 * moves update currentLocation and reverse-geocode it, while typed keywords run a nearby search
 * around that same point. Both kinds of result pass through showPoiResults into mapItems, the list
 * the adapter displays. Tapping an item puts its name, address and coordinates on the result
 * intent and finishes the activity.
 */
package com.solrevik.doctor.activity.common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.common.AddressListViewAdapter;
import com.solrevik.doctor.callback.ItemActionListener;
import com.solrevik.doctor.callback.PositionListener;
import com.solrevik.doctor.data.common.MapInfoItem;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapActivity extends BaseActivity implements TextWatcher, View
        .OnClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, ItemActionListener {
    private static final String LOG_TAG = BaiduMapActivity.class.getSimpleName();
    @BindView(R.id.baidu_address_listview)
    ListView mListview;
    @BindView(R.id.mapview_layout)
    RelativeLayout mMapLayout;

    /**
     * Built over mapItems itself, so clearing and refilling that list and then notifying the
     * adapter is enough to refresh the rows.
     */
    AddressListViewAdapter addressAdapter;
    MapView mapView;
    /**
     * Only the first fix recenters the map and starts a reverse geocode; later fixes just move the
     * location marker.
     */
    boolean firstLocate = true;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private SDKReceiver sdkReceiver;
    private LocationListener locationListener;
    private EditText searchEdit = null;
    private PoiSearch poiSearch = null;
    private GeoCoder geoCoder = null;
    private SuggestionSearch suggestionSearch = null;
    /**
     * Passed as the radius of every keyword nearby search.
     */
    private int searchRadius = 500;
    /**
     * Written by each location fix and by each map move, and read as the center of the keyword
     * search; null until one of those has happened.
     */
    private LatLng currentLocation;
    private ArrayList<MapInfoItem> mapItems;

    @Override
    public int getLayoutId() {
        return R.layout.activity_baidu_map_address;
    }

    @Override
    public void initView() {
        setToolbarTitle("详细地址");
        setBackIvStyle(false);
        mMapLayout = (RelativeLayout) findViewById(R.id.mapview_layout);
        // Registered before the permission request and unregistered unconditionally in onDestroy,
        // so the two calls always pair up.
        registerSdkReceiver();
        // initMap and initSearch run on every call of this callback, whatever result value it
        // carries.
        requestPermission("请求获取定位权限!", 99, new PositionListener() {
            @Override
            public void onPositionChanged(int result) {
                initMap();
                initSearch();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    private void initSearch() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        searchEdit = (EditText) findViewById(R.id.searchkey);
        // Each text change runs a keyword search or, when the text is cleared, shows the map
        // again.
        searchEdit.addTextChangedListener(this);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    private void initMap() {
        mapItems = new ArrayList<>();
        locationListener = new LocationListener();
        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(this);
        // Needed for the location data set by the listener to be drawn on the map.
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The location client reports coordinates in the bd09ll system, the one the map's LatLng
        // values use.
        option.setCoorType("bd09ll");
        // Asks for a fix about every 1000 ms, so the listener keeps firing for as long as the
        // client runs.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        addressAdapter = new AddressListViewAdapter(this, mapItems);
        addressAdapter.setOnShowActionListener(this);
        mListview.setAdapter(addressAdapter);
    }

    private void registerSdkReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        sdkReceiver = new SDKReceiver();
        registerReceiver(sdkReceiver, iFilter);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }

        super.onResume();

    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map is destroyed; the listener also ignores
        // fixes once mapView is set to null below.
        if (locationClient != null) {
            locationClient.stop();
            locationClient.unRegisterLocationListener(locationListener);
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        // No null check is needed here because the receiver is created in initView, before any of
        // the null-guarded objects.
        unregisterReceiver(sdkReceiver);
        super.onDestroy();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query restores the map that a keyword search hides; a non-empty one searches
        // nearest first, first page only, around currentLocation.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 0) {
                if (LogUtils.isDebug()) {
                    LogUtils.debug(LOG_TAG, "char = " + s);
                }
                PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                        .keyword(s.toString())
                        .sortType(PoiSortType.distance_from_near_to_far)
                        .location(currentLocation)
                        .radius(searchRadius)
                        .pageNum(0);
                poiSearch.searchNearby(poiNearbySearchOption);
            }

        } else {
            mMapLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or "not found" shows a toast; any error code other than the three tested
        // here is ignored silently.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // isMain is true on the keyword path, so showPoiResults hides the map and leaves only
            // the list.
            showPoiResults(poiResult.getAllPoi(), true);
            return;
        }
        // Lists the suggested cities in a toast; for two cities A and B the text reads 在A,B,找到结果,
        // trailing comma included.
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            String strInfo = "在";
            for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows POIs in the address list; entries missing a name or an address are skipped, so three
     * POIs with one empty address give two rows. mapItems is replaced only when at least one entry
     * survives, so an all-skipped result keeps the previous rows. A null or empty list only shows
     * a toast.
     */
    private void showPoiResults(List<PoiInfo> poiInfos, boolean isMain) {
        if (poiInfos != null && poiInfos.size() > 0) {
            if (LogUtils.isDebug()) {
                LogUtils.debug(LOG_TAG, "LOCATION = " + poiInfos.get(0).name + " " + poiInfos.get(0).address);
            }
            List<MapInfoItem> mapInfoItems = new ArrayList<>();
            for (PoiInfo poiInfo : poiInfos) {
                if (TextUtils.isEmpty(poiInfo.name) || TextUtils.isEmpty(poiInfo.address)) {
                    continue;
                }
                MapInfoItem item = new MapInfoItem();
                item.setName(poiInfo.name);
                item.setAddress(poiInfo.address);
                item.setLocation(poiInfo.location);
                mapInfoItems.add(item);
            }
            if (mapItems != null && mapInfoItems != null && mapInfoItems.size() > 0) {
                mapItems.clear();
                mapItems.addAll(mapInfoItems);
                // Only keyword results hide the map; reverse-geocode results pass false so the map
                // stays visible while the user drags it.
                if (isMain) {
                    mMapLayout.setVisibility(View.GONE);
                }
                addressAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Detail results only produce a toast and never change the list.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        if (poiDetailResult != null) {
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(
                        this,
                        poiDetailResult.getName() + ": "
                                + poiDetailResult.getAddress(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onItemDelete(int index) {

    }

    @Override
    public void onItemEdit(int index) {

    }

    @Override
    public void onItemClick(int index) {
        // Name, address, latitude and longitude all come from the chosen item.
        if (mapItems != null && mapItems.size() >= index) {
            if (LogUtils.isDebug()) {
                LogUtils.debug(LOG_TAG, "" + currentLocation.latitude + " " + currentLocation.longitude + " " + mapItems.get(index).getLocation().latitude + " " + mapItems.get(index).getLocation().longitude);
            }
            Intent intent = getIntent();
            intent.putExtra("service_name_address", mapItems.get(index).getName());
            intent.putExtra("service_detail_address", mapItems.get(index).getAddress());
            intent.putExtra("service_weidu_address", mapItems.get(index).getLocation().latitude);
            intent.putExtra("service_jindu_address", mapItems.get(index).getLocation().longitude);
            // The extras are added to the intent this activity was started with.
            setResult(RESULT_OK, intent);
            // The caller receives RESULT_OK together with the extras set above.
            finish();
        }

    }

    /**
     * Each fix updates currentLocation and the on-map marker; the first fix also zooms the map to
     * level 18 on it and reverse-geocodes it to fill the list with nearby places.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // mapView is set to null in onDestroy, so fixes that arrive after teardown are dropped
            // here.
            if (location == null || mapView == null) {
                return;
            }
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100.0f).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            baiduMap.setMyLocationData(locData);

            if (firstLocate) {
                firstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                //进行反地理编码
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLocation));
            }

        }

    }

    /**
     * Only failures give feedback; a successful forward geocode result is not used.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null
                || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }


    }

    /**
     * Supplies the list shown while the map is moved, via the first fix and onMapStatusChange.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

        if (reverseGeoCodeResult == null
                || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        showPoiResults(reverseGeoCodeResult.getPoiList(), false);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    /**
     * Called as the map moves; each call makes the new center the keyword-search center and
     * reverse-geocodes it, so the list follows the map center.
     */
    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        LatLng center = mapStatus.target;
        currentLocation = new LatLng(center.latitude, center.longitude);
        if (LogUtils.isDebug()) {
            LogUtils.debug(LOG_TAG, "center =" + currentLocation.latitude + "   " + currentLocation.longitude);
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLocation));
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * Logs each action it receives; all three registered actions lead to empty branches.
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Log.d(LOG_TAG, "action: " + s);
            if (s.equals("permission check error")) {

            } else if (s.equals("permission check ok")) {

            } else if (s.equals("network error")) {

            }
        }
    }

}
