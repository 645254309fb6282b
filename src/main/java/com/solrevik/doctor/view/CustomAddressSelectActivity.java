/*
 * Full-screen picker for a province, city and district read from assets/province_data.xml. On
 * confirm it returns "province-city-district" as the "addressContent" extra. onCreate reads the
 * theme's close animations, binds views and builds the wheels; initData must fill the maps before
 * any adapter is set. The wheels cascade through shared selection fields: a province change
 * rebuilds the city wheel, which rebuilds the district wheel, and a district change only refreshes
 * the chosen district and zip code. Missing lists fall back to one blank entry.
 */
package com.solrevik.doctor.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.Button;

import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.view.wheel.OnWheelChangedListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.adapter.ArrayWheelAdapter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义地址选择器
 */

public class CustomAddressSelectActivity extends Activity implements

        View.OnClickListener, OnWheelChangedListener {

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Button confirmButton;
    private Button cancelButton;

    private String[] provinces;

    /**
     * Keyed by province name; values are that province's cities in file order.
     */
    private Map<String, String[]> citiesByProvince = new HashMap<>();

    /**
     * Keyed by city name alone, so two provinces with a same-named city share the entry written
     * last.
     */
    private Map<String, String[]> districtsByCity = new HashMap<>();

    /**
     * Keyed by district name; a repeated district name keeps the zip code parsed last.
     */
    private Map<String, String> zipCodesByDistrict = new HashMap<>();

    private String selectedProvince;
    private String selectedCity;
    /**
     * Start empty rather than null; initWheels overwrites them through updateDistricts.
     */
    private String selectedDistrict = "";
    private String selectedZipCode = "";

    protected int enterAnimRes;
    protected int exitAnimRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_address_select);
        // Resolves the theme's window animation style first, then reads its activity close enter
        // and exit animations from it; 0 is kept when either is absent, and finish() replays them.
        TypedArray windowAnim = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimStyle = windowAnim.getResourceId(0, 0);
        windowAnim.recycle();
        TypedArray windowAnimations = getTheme().obtainStyledAttributes(windowAnimStyle,
                new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimRes = windowAnimations.getResourceId(0, 0);
        exitAnimRes = windowAnimations.getResourceId(1, 0);
        windowAnimations.recycle();
        StatusBarUtils.setActivityStatusBarColor(this, ResourceUtils.getColorCompat(this, R.color.back_clinit));
        bindViews();
        setListeners();
        initWheels();
    }

    /**
     * 绑定视图
     */

    private void bindViews() {
        provinceWheel = (WheelView) findViewById(R.id.id_province);
        cityWheel = (WheelView) findViewById(R.id.id_city);
        districtWheel = (WheelView) findViewById(R.id.id_district);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancle);

        // 设置滚轮阴影颜色
        provinceWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
        cityWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
        districtWheel.setShadowColor(0xEFFFFFFF, 0xCFFFFFFF, 0x3FFFFFFF);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 初始化滚轮
     */

    private void initWheels() {
        // Must run first: the adapters and the cascade below read provinces and the maps that
        // initData fills.
        initData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(this, provinces));
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        districtWheel.setVisibleItems(5);
        updateCities();
        updateDistricts();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheels are told apart by identity, because one listener serves all three.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // newValue indexes the district list of the city chosen last, which is the list the
            // district wheel's adapter was built from.
            selectedDistrict = districtsByCity.get(selectedCity)[newValue];
            selectedZipCode = zipCodesByDistrict.get(selectedDistrict);
        }
    }

    /**
     * 为地级市选项更新区县
     */

    private void updateDistricts() {
        int pCurrent = cityWheel.getCurrentItem();
        String[] cities = citiesByProvince.get(selectedProvince);
        // A province with no cities yields "" for the city, which then has no district list.
        selectedCity = cities == null || cities.length == 0 ? "" : cities[pCurrent];
        String[] districts = districtsByCity.get(selectedCity);
        if (districts == null || districts.length == 0) {
            // One blank item keeps the wheel non-empty and makes districts[0] below valid.
            districts = new String[] { "" };
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter(this, districts));
        districtWheel.setCurrentItem(0);
        selectedDistrict = districts[0];
        // Null when the district is blank or the file gave it no zip code.
        selectedZipCode = zipCodesByDistrict.get(selectedDistrict);
    }

    /**
     * 根据选中的省份更新城市
     */

    private void updateCities() {
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinces[pCurrent];
        String[] cities = citiesByProvince.get(selectedProvince);
        if (cities == null) {
            cities = new String[] { "" };
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(this, cities));
        // Resetting to the first city before cascading keeps the old city index from pointing past
        // a shorter list.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                //点击确认后把结果返回上个界面
                Intent intent = getIntent();
                // Example: province P, city C and a blank district give "P-C-". The intent that
                // started this activity is reused to carry the result.
                intent.putExtra("addressContent",selectedProvince+"-"+selectedCity+"-"+selectedDistrict);
                setResult(RESULT_OK,intent);
                finish();
                break;

            case R.id.btn_cancle:
                // Cancel closes without setting a result, so the caller gets the default canceled
                // result.
                finish();
                break;
        }
    }

    /**
     * 从assets中的province_data.xml读取省、市、区县及邮编
     */
    private void initData() {
        List<String> provinceList = new ArrayList<>();
        List<String> cityList = new ArrayList<>();
        List<String> districtList = new ArrayList<>();
        // Track the enclosing province and city while streaming, so nested city and district tags
        // attach to the right parent.
        String province = null;
        String city = null;
        try {
            InputStream input = getAssets().open("province_data.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String tag = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("province".equals(tag)) {
                        province = parser.getAttributeValue(null, "name");
                        provinceList.add(province);
                        // Each province starts a fresh city list; the list is copied into the map
                        // at the province's end tag.
                        cityList.clear();
                    } else if ("city".equals(tag)) {
                        city = parser.getAttributeValue(null, "name");
                        cityList.add(city);
                        districtList.clear();
                    } else if ("district".equals(tag)) {
                        String district = parser.getAttributeValue(null, "name");
                        districtList.add(district);
                        zipCodesByDistrict.put(district, parser.getAttributeValue(null, "zipcode"));
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("city".equals(tag)) {
                        // toArray snapshots the list, so clearing it at the next city does not
                        // affect stored arrays.
                        districtsByCity.put(city, districtList.toArray(new String[0]));
                    } else if ("province".equals(tag)) {
                        citiesByProvince.put(province, cityList.toArray(new String[0]));
                    }
                }
            }
            input.close();
        } catch (IOException | XmlPullParserException e) {
            // On a read or parse error the error is logged and whatever was parsed so far is kept.
            LogUtils.e("CustomAddressSelectActivity", "province_data.xml", e);
        }
        // Built even after an error; if nothing was parsed, the province list is empty.
        provinces = provinceList.toArray(new String[0]);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the theme's close animations read in onCreate to this activity's exit.
        overridePendingTransition(enterAnimRes, exitAnimRes);
    }
}
