/*
 * Lets the user pick a hospital by narrowing a province, city and district drop-down menu, or by
 * jumping to the device location, and returns the chosen hospital to the caller. initViews builds
 * the menu, requests the province list and starts the location client. Server replies come back
 * through onResponse, which fills the three lists and, when an entry matches the stored name,
 * requests the next level down until a hospital list is shown. Location fixes, map drags and
 * keystrokes all feed the shared mCurrentLatLng that nearby POI searches use. A tapped hospital is
 * written into the result intent and the activity finishes.
 */
package com.solrevik.doctor.activity.secondpage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.adapter.AddressAdapter;
import com.solrevik.doctor.adapter.HospitalAdapter;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.data.account.AddressInfo;
import com.solrevik.doctor.data.account.AddressInfoData;
import com.solrevik.doctor.data.account.HosptitalInfoData;
import com.solrevik.doctor.view.listener.ArticleActionListener;
import com.solrevik.doctor.view.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the listener for its own clicks, text edits, map moves,
 * geocoder, POI and suggestion callbacks, server replies and hospital-row actions, so all those
 * callbacks run on this one instance and share its fields.
 */
public class SelectDepartmentActivity extends BaseSolrevikActivity implements TextWatcher, View.OnClickListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, OnGetSuggestionResultListener, ResponseListener, ArticleActionListener {

    private String TAG = "SelectDepartmentActivity";
    private MapView mMapView;
    private BaiduMap mBaiduMap;


    /**
     * Cleared by the first handled fix, so the camera animation and the reverse geocode that go
     * with it happen once; pressing the locate button does not set it back.
     */
    boolean firstLocate = true;
    private LocationClient mLocationClient;
    /**
     * Issues the province, city, district and hospital requests; each reply arrives at onResponse
     * tagged with its request type.
     */
    private RequestManager presenter;
    /**
     * The activity holds at most one loading dialog at a time: every place that shows one first
     * dismisses the current one, and each onResponse branch dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * The three level lists are replaced wholesale when replies arrive, and the item-click
     * handlers read these fields at click time, so they always index the list currently shown.
     */
    private ArrayList<AddressInfo> provinceList;
    private ArrayList<AddressInfo> cityList;
    private ArrayList<AddressInfo> districtList;
    private DropDownMenu dropDownMenu;
    /**
     * Serves first as the initial tab titles, then as a scratch list that is cleared and refilled
     * with province, city and district before each setTabTexts call.
     */
    private ArrayList<String> selectedNames;
    private AddressAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private AddressAdapter districtAdapter;
    private ListView provinceListView;
    private ListView cityListView;
    private ListView districtListView;
    private List<View> tabViews;
    private ListView hospitalListView;
    private HospitalAdapter hospitalAdapter;

    private RelativeLayout mapLayout;

    // 搜索辅助工具
    private EditText mSearchKey = null; // 搜索关键字编辑框
    private PoiSearch mPoiSearch = null; // poi 搜索实例
    private GeoCoder mGeoCoder = null; // 地理编码实例
    private SuggestionSearch mSuggestionSearch = null; // 建议查询接口
    /**
     * Centre for nearby POI searches; overwritten by each handled location fix and by every map
     * movement.
     */
    private LatLng mCurrentLatLng;
    private int mSearRadius = 500;
    /**
     * These hold names, not titles; replies are matched to them by exact string equality. After a
     * manual pick, the levels below it hold the all_string resource.
     */
    private String mCurrentProvince = null;
    private String mCurrentCity = null;
    private String mCurrentDistrict = null;

    @Override
    public void initViews() {
        showTitleOnly("机构选择");
        setContentView(R.layout.activity_select_department);
        saveButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.hosptial_map), null, null, null);
        saveButton.setCompoundDrawablePadding(10);
        saveButton.setText("定位");
        saveButton.setVisibility(View.VISIBLE);
        initDropDownMenu();
        presenter = new RequestManager(this, true);
        presenter.requestProvinceList();
        // Any dialog already showing is dismissed before the reference is replaced, so none is
        // left on screen without a reference.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                .getString(R.string.load));
        loadingDialog.show();

        saveButton.setOnClickListener(this);
        hospitalList = new ArrayList<>();
        mapLayout = (RelativeLayout) findViewById(R.id.mapview_layout);
        // The map area starts hidden; in this class only clearing the search text shows it.
        mapLayout.setVisibility(View.GONE);
        registerSdkReceiver();
        initMap();
        initSearchServices();
        hospitalListView = (ListView) findViewById(R.id.baidu_address_listview);
    }

    /**
     * 初始化下拉菜单
     */
    private void initDropDownMenu() {

        // tab titles
        selectedNames = new ArrayList<>();
        selectedNames.add("省");
        selectedNames.add("市");
        selectedNames.add("区");

        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        //init tabView
        tabViews = new ArrayList<>();
        provinceListView = new ListView(this);
        cityListView = new ListView(this);
        districtListView = new ListView(this);

        provinceAdapter = new AddressAdapter(this, provinceList);
        provinceListView.setDividerHeight(0);
        provinceListView.setAdapter(provinceAdapter);

        cityAdapter = new AddressAdapter(this, cityList);
        cityListView.setDividerHeight(0);
        cityListView.setAdapter(cityAdapter);

        districtAdapter = new AddressAdapter(this, districtList);
        districtListView.setDividerHeight(0);
        districtListView.setAdapter(districtAdapter);

        tabViews.add(provinceListView);
        tabViews.add(cityListView);
        tabViews.add(districtListView);

        // add item click event
        provinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectAddress(0, position);
                // The adapter field is read when the row is clicked, so after a reply swaps
                // adapters the check mark lands on the adapter that is currently shown.
                provinceAdapter.setCheckItem(position);
                dropDownMenu.setTabText(provinceList.get(position).getName());
                dropDownMenu.closeMenu();
            }
        });

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectAddress(1, position);
                cityAdapter.setCheckItem(position);
                dropDownMenu.setTabText(cityList.get(position).getName());
                dropDownMenu.closeMenu();
            }
        });

        districtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectAddress(2, position);
                districtAdapter.setCheckItem(position);
                dropDownMenu.setTabText(districtList.get(position).getName());
                dropDownMenu.closeMenu();
            }
        });

        //init popup view
        TextView maskView = new TextView(this);
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setText("内容显示区域");
        maskView.setGravity(Gravity.CENTER);
        maskView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        maskView.setVisibility(View.GONE);

        dropDownMenu.setUp(selectedNames, tabViews, maskView);
    }

    /**
     * Level 0 is province, 1 is city and 2 is district, and position indexes the matching list.
     * Each level sets the lower levels' names to the all string and refreshes all three tab texts.
     * It then asks for hospitals under the picked entry's title with arguments 1 and 1000, asks
     * for the next level's list except at district level, and shows loading. Example: picking city
     * position 2 sets mCurrentCity to cityList.get(2)'s name and mCurrentDistrict to the all
     * string, then requests that city's hospitals and districts. Any other level only clears the
     * two lists.
     */
    private void selectAddress(int level, int position) {
        // Once the old results are cleared, an onHospitalSelected call made before the new reply
        // arrives finds an empty list and is ignored.
        if (hospitalList == null) {
            hospitalList = new ArrayList<>();
        } else {
            hospitalList.clear();
        }
        selectedNames.clear();
        if (level == 0) {
            mCurrentProvince = provinceList.get(position).getName();
            mCurrentCity = getResources().getString(R.string.all_string);
            mCurrentDistrict = getResources().getString(R.string.all_string);
            selectedNames.add(mCurrentProvince);
            selectedNames.add(mCurrentCity);
            selectedNames.add(mCurrentDistrict);
            dropDownMenu.setTabTexts(selectedNames);

            // A new empty list and adapter drop the previous province's districts from the third
            // tab until a city is chosen.
            districtList = new ArrayList<>();
            districtAdapter = new AddressAdapter(this, districtList);
            districtListView.setAdapter(districtAdapter);
            // mCurrentCity now holds the all string, so the CITY_LIST reply chains on to districts
            // only if some city carries that name; the hospital list comes from this direct
            // request.
            presenter.requestHospitalList(1, 1000, provinceList.get(position).getTitle());
            presenter.requestCityList(provinceList.get(position).getTitle());
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                    .getString(R.string.load));
            loadingDialog.show();
        } else if (level == 1) {
            mCurrentCity = cityList.get(position).getName();
            mCurrentDistrict = getResources().getString(R.string.all_string);
            selectedNames.add(mCurrentProvince);
            selectedNames.add(mCurrentCity);
            selectedNames.add(mCurrentDistrict);
            dropDownMenu.setTabTexts(selectedNames);

            presenter.requestHospitalList(1, 1000, cityList.get(position).getTitle());
            presenter.requestDistrictList(cityList.get(position).getTitle());
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                    .getString(R.string.load));
            loadingDialog.show();
        } else if (level == 2) {
            mCurrentDistrict = districtList.get(position).getName();
            selectedNames.add(mCurrentProvince);
            selectedNames.add(mCurrentCity);
            selectedNames.add(mCurrentDistrict);
            dropDownMenu.setTabTexts(selectedNames);
            presenter.requestHospitalList(1, 1000, districtList.get(position).getTitle());
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = DialogUtil.createLoadingDialog(this, getResources()
                    .getString(R.string.load));
            loadingDialog.show();
        }
    }


    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                finish();
                break;
            case R.id.save_button:
                // let the next location update be applied again
                locationHandled = false;
                break;

            default:
                break;
        }
    }

    /**
     * The geocoder is also used by the location callback on the first fix and by every map move.
     * All three search services are released in onDestroy.
     */
    private void initSearchServices() {
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        mSearchKey = (EditText) findViewById(R.id.searchkey);
        mSearchKey.addTextChangedListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * The location request asks for GPS, bd09ll coordinates to match the Baidu map, address
     * details so each fix carries province, city and district names, and a fix every 1000 ms. The
     * client is started here and stopped in onDestroy.
     */
    private void initMap() {
        locationReceiver = new LocationReceiver();
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Listens for three SDK action strings and only logs them. onDestroy unregisters the receiver
     * unconditionally, which relies on this method having run in initViews.
     */
    private void registerSdkReceiver() {
        // 注册广播监听SDK事件
        IntentFilter filter = new IntentFilter();
        filter.addAction("permission check ok");
        filter.addAction("permission check error");
        filter.addAction("network error");
        sdkReceiver = new SDKReceiver();
        registerReceiver(sdkReceiver, filter);
    }

    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Log.d(TAG, "action: " + s);
        }
    }

    @Override
    protected void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (mMapView != null) {
            mMapView.onDestroy();
            // LocationReceiver checks this null to ignore fixes delivered after teardown.
            mMapView = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        unregisterReceiver(sdkReceiver);
        super.onDestroy();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Once a location is known, each keystroke fires a new nearby search. It is centred on
        // mCurrentLatLng, which follows the last located fix or map centre, and covers
        // mSearRadius metres, nearest first, from page 0.
        if (!TextUtils.isEmpty(s) && s.length() > 0) {
            if (mCurrentLatLng != null) {
                PoiNearbySearchOption nearbyOption = new PoiNearbySearchOption()
                        .keyword(s.toString()).sortType(PoiSortType.distance_from_near_to_far)
                        .location(mCurrentLatLng).radius(mSearRadius).pageNum(0);
                mPoiSearch.searchNearby(nearbyOption);
            }
        } else {
            // An empty search box shows the map area that initViews hid; nothing in this class
            // hides it again.
            mapLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result == null
                || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
        } else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            String strInfo = "在";
            // Example: suggested cities A and B produce the fixed prefix, then "A,B," with its
            // trailing comma, then the fixed suffix.
            for (CityInfo cityInfo : result.getSuggestCityList()) {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(this, strInfo, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        if (result == null) {
            return;
        }
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
    }

    /**
     * Rows of the hospital list currently shown. Each HOSPITAL_LIST reply replaces it and
     * selectAddress empties it.
     */
    private ArrayList<BasicInfo> hospitalList;

    @Override
    public void onHospitalSelected(int position) {
        if (hospitalList.size() > position) {
            Intent intent = getIntent();
            intent.putExtra("HospitalTagContent", hospitalList.get(position).getContent());
            intent.putExtra("HospitalIDTagContent", hospitalList.get(position).getTimestamp());
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public void onPageSelected(int page) {

    }

    @Override
    public void onTabSelected(int page) {

    }

    /**
     * Gate for LocationReceiver. While false, the next fix is applied; the receiver sets it true
     * at once, so later fixes are ignored until the locate button clears it again.
     */
    private boolean locationHandled = false;

    /**
     * 定位SDK监听函数
     */
    public class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // map view 销毁后不在处理新接收的位置
            if (bdLocation == null || mMapView == null) {
                return;
            }

            // Without this gate, each 1000 ms fix would reset the tabs and request the city list
            // again.
            if (locationHandled) {
                return;
            }

            locationHandled = true;
            // The tabs' scratch list is cleared before the province is known to match. When the
            // match fails, it stays empty and the tab texts are left as they were.
            selectedNames.clear();
            mCurrentProvince = bdLocation.getProvince();
            mCurrentCity = bdLocation.getCity();
            mCurrentDistrict = bdLocation.getDistrict();
            if (LogUtils.isDebug()) {
                LogUtils.debug(TAG, "mCurrentProvince = " + mCurrentProvince + "mCurrentCity = " + mCurrentCity + "mCurrentDistrict = " + mCurrentDistrict);
            }
            AddressInfo currentAddressInfo = null;
            //将省市区选中
            for (AddressInfo addressInfo : provinceList) {
                if (TextUtils.equals(addressInfo.getName(), mCurrentProvince)) {
                    currentAddressInfo = addressInfo;
                    break;
                }
            }
            if (currentAddressInfo == null) {
                Toast.makeText(SelectDepartmentActivity.this, "定位失败，请重新定位", Toast.LENGTH_SHORT).show();
            } else {
                selectedNames.add(mCurrentProvince);
                selectedNames.add(mCurrentCity);
                selectedNames.add(mCurrentDistrict);
                dropDownMenu.setTabTexts(selectedNames);
                // Starts the chain: the CITY_LIST reply looks up mCurrentCity and requests
                // districts, and the DISTRICT_LIST reply looks up mCurrentDistrict and requests
                // hospitals.
                presenter.requestCityList(currentAddressInfo.getTitle());
            }
            // Updated even when the province lookup fails, so keyword searches can still use the
            // fix.
            mCurrentLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first handled fix moves the camera, to zoom 18 on the device, and issues a
            // reverse geocode.
            if (firstLocate) {
                firstLocate = false;
                LatLng ll = new LatLng(bdLocation.getLatitude(),
                        bdLocation.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mCurrentLatLng));
            }
        }

    }

    private LocationReceiver locationReceiver;
    private SDKReceiver sdkReceiver;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
        }
    }


    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
        LatLng center = mapStatus.target;
        mCurrentLatLng = new LatLng(center.latitude, center.longitude);
        if (LogUtils.isDebug()) {
            LogUtils.debug(TAG, "center =" + mCurrentLatLng.latitude + "   " + mCurrentLatLng.longitude);
        }
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(mCurrentLatLng));
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (type == RequestManager.PROVINCE_LIST) {
            // province list
            AddressInfoData data = (AddressInfoData) ResponseParser.parse(RequestManager.PROVINCE_LIST, response);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                // The field is reassigned and a fresh adapter built on it; the click handlers read
                // provinceList, so they index the same list the adapter shows.
                provinceList = data.getList();
                provinceAdapter = new AddressAdapter(SelectDepartmentActivity.this, provinceList);
                provinceListView.setDividerHeight(0);
                provinceListView.setAdapter(provinceAdapter);
            }

        } else if (type == RequestManager.CITY_LIST) {
            // city list of the selected province
            AddressInfoData data = (AddressInfoData) ResponseParser.parse(RequestManager.CITY_LIST, response);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                cityList = data.getList();
                AddressInfo currentAddressInfo = null;
                if (cityList != null && cityList.size() > 0) {
                    for (AddressInfo addressInfo : cityList) {
                        if (TextUtils.equals(addressInfo.getName(), mCurrentCity)) {
                            currentAddressInfo = addressInfo;
                            break;
                        }
                    }
                }
                cityAdapter = new AddressAdapter(SelectDepartmentActivity.this, cityList);
                cityListView.setDividerHeight(0);
                cityListView.setAdapter(cityAdapter);

                if (currentAddressInfo != null) {
                    presenter.requestDistrictList(currentAddressInfo.getTitle());
                }
            }

        } else if (type == RequestManager.DISTRICT_LIST) {
            // district list of the selected city
            AddressInfoData data = (AddressInfoData) ResponseParser.parse(RequestManager.DISTRICT_LIST, response);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (data != null) {
                districtList = data.getList();
                AddressInfo currentAddressInfo = null;
                if (districtList != null && districtList.size() > 0) {
                    for (AddressInfo addressInfo : districtList) {
                        if (TextUtils.equals(addressInfo.getName(), mCurrentDistrict)) {
                            currentAddressInfo = addressInfo;
                            break;
                        }
                    }
                }
                districtAdapter = new AddressAdapter(SelectDepartmentActivity.this, districtList);
                districtListView.setDividerHeight(0);
                districtListView.setAdapter(districtAdapter);
                // After a location fix this requests the district's hospitals. After a manual city
                // pick, the stored district is the all string, so a request follows only if a
                // district bears that name.
                if (currentAddressInfo != null) {
                    presenter.requestHospitalList(1, 1000, currentAddressInfo.getTitle());
                }
            }

        } else if (type == RequestManager.HOSPITAL_LIST) {
            // hospital list of the selected area
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The list view is reset before parsing; if parsing yields null, the previous adapter
            // stays visible.
            hospitalListView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_data_layout).setVisibility(View.GONE);
            HosptitalInfoData data = (HosptitalInfoData) ResponseParser.parse(RequestManager.HOSPITAL_LIST, response);
            if (data != null) {
                hospitalList = data.getList();
                if (hospitalList != null && hospitalList.size() > 0) {
                    hospitalAdapter = new HospitalAdapter(this, hospitalList);
                    hospitalAdapter.setActionListener(this);
                    hospitalListView.setAdapter(hospitalAdapter);
                } else {
                    hospitalListView.setVisibility(View.GONE);
                    findViewById(R.id.no_data_layout).setVisibility(View.VISIBLE);
                    TextView noDataTipTextView = (TextView) findViewById(R.id.no_data_textview);
                    noDataTipTextView.setText("空空如也，请重新选择");
                }
            }
        }
    }
}
