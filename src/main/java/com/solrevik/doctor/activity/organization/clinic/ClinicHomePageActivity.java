/*
 * Displays and edits one clinic's home page. getTask loads a HomePageInfo for the current user and
 * copies its fields into a zoomable header and content view, and the right toolbar button switches
 * between read-only and editing. While editing, rows open a picture picker, the department list,
 * text editors, a city picker or an insurance dialog. Their results come back through
 * onActivityResult or callbacks into the shared fields cityCode, hospPicUrl, isInsurance and
 * basicInfoList. Saving locks the inputs, sends the fields plus the loaded hospital id to
 * updateClinicHomePage, and reloads the page on success so the views show what the server stored.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.frame.upyun.UpYunUploadManager;
import com.solrevik.common.util.density.DialogUtils;
import com.solrevik.common.util.image.GlideUtils;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.CommonEditTextActivity;
import com.solrevik.doctor.activity.common.SelectListViewActivity;
import com.solrevik.doctor.activity.common.SelectPicActivity;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.common.BasicInfo;
import com.solrevik.doctor.data.organization.DistrictModel;
import com.solrevik.doctor.data.organization.HomePageInfo;
import com.solrevik.doctor.data.organization.ProvinceModel;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.loopview.DistrictPickerView;
import com.solrevik.doctor.view.scrollviewzoom.PullToZoomScrollViewEx;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 诊所首页
 */
public class ClinicHomePageActivity extends BaseRequestActivity implements Action1<View> {


    ImageView avatar;
    View select;
    View cityLayout;
    EditText hospitalName;
    EditText hospitalAlias;
    EditText phone;
    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx mScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    EditText addressDetail;
    TextView department;
    TextView introduction;
    TextView address;
    TextView traffic;
    View departmentLayout;
    View departmentContent;
    View trafficContent;
    View insuranceLayout;
    TextView insurance;

    /**
     * Created on first use by showCityPicker and reused afterwards, so it keeps the province list
     * it was first built with.
     */
    DistrictPickerView cityPicker;
    /**
     * Province tree for the city picker, fetched by loadProvinces; while it is null, a click on
     * the city row triggers the fetch instead of showing the picker.
     */
    List<ProvinceModel> provinces;
    /**
     * Code of the chosen city, set from the loaded page and replaced by the city picker; the save
     * sends this code, while the address view only shows a name.
     */
    String cityCode;
    /**
     * Departments from the loaded page or the department screen; passed to that screen as its
     * starting list.
     */
    List<BasicInfo> basicInfoList;
    /**
     * 头像
     */
    String hospPicUrl;
    /**
     * 是否医保
     */
    int isInsurance = 0;
    /**
     * Last loaded page; stays null until the first getTask reply.
     */
    HomePageInfo homePageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_home_page_manage;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        setToolbarTitle("");
        setBackIvStyle(false);
        // Swipe refreshing starts disabled, and stopRefreshRunnable disables it again after each
        // load.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.left_button_color);

        //初始化PullToZoomScrollViewEx控件
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_clinic_home_page_head, null, false);
        avatar = (ImageView) headView.findViewById(R.id.avatar);
        select = headView.findViewById(R.id.select);

        // Header and content are inflated as separate views and handed to mScrollView below, so
        // the form fields must be found in contentView, not through findViewById on the activity.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_clinic_home_page_content, null, false);
        cityLayout = contentView.findViewById(R.id.city_layout);
        hospitalName = (EditText) contentView.findViewById(R.id.hostpital_name);
        hospitalAlias = (EditText) contentView.findViewById(R.id.hostpital_alias);
        phone = (EditText) contentView.findViewById(R.id.jigou_phone);
        addressDetail = (EditText) contentView.findViewById(R.id.address_detail);
        department = (TextView) contentView.findViewById(R.id.department);
        introduction = (TextView) contentView.findViewById(R.id.introduction);//机构描述
        traffic = (TextView) contentView.findViewById(R.id.traffic);
        address = (TextView) contentView.findViewById(R.id.address);
        departmentLayout = contentView.findViewById(R.id.department_layout);
        departmentContent = contentView.findViewById(R.id.department_content);
        trafficContent = contentView.findViewById(R.id.traffic_content);
        insuranceLayout = contentView.findViewById(R.id.insurance_layout);
        insurance = (TextView) contentView.findViewById(R.id.insurance);

        // These inputs start disabled so the page opens read-only; toggleEdit is what unlocks
        // them.
        phone.setEnabled(false);
        addressDetail.setEnabled(false);
        hospitalAlias.setEnabled(false);
        cityLayout.setEnabled(false);
        departmentLayout.setEnabled(false);
        avatar.setEnabled(false);

        insuranceLayout.setEnabled(false);

        traffic.setEnabled(false);
        trafficContent.setEnabled(false);
        departmentContent.setEnabled(false);
        // Each finger lift in the form re-enables the three text fields and hides the keyboard for
        // them; returning false leaves the event unconsumed so normal touch handling still runs.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    phone.setEnabled(true);
                    addressDetail.setEnabled(true);
                    hospitalAlias.setEnabled(true);
                    StatusBarUtils.hideKeyboard(ClinicHomePageActivity.this, phone, addressDetail, hospitalAlias);
                }
                return false;
            }
        });

        mScrollView.setHeaderView(headView);
        mScrollView.setScrollContentView(contentView);
        mScrollView.setParallax(true);

        // Header height is 7/16 of the screen width, with integer division first: a 1080-pixel
        // width gives 1080 / 16 = 67, times 7 = 469 pixels; -1 is MATCH_PARENT for the width.
        DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
        int mScreenHeight = localDisplayMetrics.widthPixels;
        int mHeaderHeight = mScreenHeight / 16 * 7;
        LinearLayout.LayoutParams localObject = new LinearLayout.LayoutParams(-1, mHeaderHeight);
        mScrollView.setHeaderLayoutParams(localObject);
        mRightButton.setText("");
        mRightButton.setTextColor(ResourceUtils.getColorCompat(getBaseActivity(), R.color.left_button_color));
        mRightButton.setVisibility(View.VISIBLE);
        // The page load starts once all views exist, since bindHomePageInfo writes into them.
        getTask();
    }

    /**
     * The right button's text doubles as the mode flag. When it matches the literal compared here,
     * the button is relabelled, the listed inputs are unlocked and the alias field gets focus with
     * the keyboard. Otherwise the same inputs are locked again and the form is saved; the label is
     * not reset in that branch, because the save's success callback does that.
     */
    private void toggleEdit() {
        if ("".equals(mRightButton.getText().toString())) {
            mRightButton.setText("");
            phone.setEnabled(true);
            addressDetail.setEnabled(true);
            hospitalAlias.setEnabled(true);
            cityLayout.setEnabled(true);
            departmentLayout.setEnabled(true);
            avatar.setEnabled(true);
            introduction.setEnabled(true);
            traffic.setEnabled(true);
            trafficContent.setEnabled(true);
            departmentContent.setEnabled(true);
            insuranceLayout.setEnabled(true);
            hospitalAlias.setFocusable(true);
            hospitalAlias.setFocusableInTouchMode(true);
            hospitalAlias.setCursorVisible(true);
            // Focus, the cursor placed after the current text and an implicit keyboard request let
            // the user type into the alias right away.
            hospitalAlias.requestFocus();
            hospitalAlias.findFocus();
            hospitalAlias.setSelection(hospitalAlias.getText().toString().length());

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(hospitalAlias, InputMethodManager.SHOW_IMPLICIT);// 显示输入法
        } else {
            //禁用输入框，修改保存
            phone.setEnabled(false);
            addressDetail.setEnabled(false);
            hospitalAlias.setEnabled(false);
            cityLayout.setEnabled(false);
            departmentLayout.setEnabled(false);
            avatar.setEnabled(false);
            introduction.setEnabled(false);
            traffic.setEnabled(false);
            trafficContent.setEnabled(false);
            departmentContent.setEnabled(false);
            insuranceLayout.setEnabled(false);
            saveClinicHomePage();
        }

    }


    @Override
    public void getTask() {
        // The anonymous listener copies the reply into the views and into the shared fields that
        // the save later reads.
        subscribeData(((FragmentClinitApi) api).getClinicHomePage(UserSession.getCurrentUser(this), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<HomePageInfo>() {
            @Override
            public void onNext(HomePageInfo data) {
                bindHomePageInfo(data);
            }

            public void bindHomePageInfo(HomePageInfo data) {
                // Schedules the spinner stop and zoom disable one second later through the view's
                // message queue.
                mSwipeRefreshLayout.postDelayed(stopRefreshRunnable, 1000);

                homePageInfo = data;
                basicInfoList = data.getBasicInfoList();

                hospitalName.setText(data.getHospName());
                hospitalAlias.setText(data.getAlias());
                phone.setText(data.getTel());
                department.setText(data.getDepNameList());
                addressDetail.setText(data.getAddress());
                introduction.setText(data.getSummary());
                traffic.setText(data.getTraffic());
                // Shows the area when one is present, otherwise the city name; cityCode below is
                // kept separately for the save.
                address.setText(TextUtils.isEmpty(data.getArea()) ? data.getCityName() : data.getArea());
                cityCode = data.getCityCode();

                hospPicUrl = data.getHospPic();
                isInsurance = data.getIsInsurance();
                // 0 selects the first label and any other value the second; the insurance dialog
                // later writes back only 0 or 1.
                insurance.setText(isInsurance == 0 ? "" : "");
                GlideUtils.getInstance().loadWithPlaceholder(getBaseActivity(), avatar, hospPicUrl);

            }
        }));

    }

    /**
     * BaseRequestActivity hook: if the swipe spinner is showing, the same delayed stop used after
     * a load is scheduled.
     */
    @Override
    public void onRequestResult(HttpRequestResult httpResult) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.postDelayed(stopRefreshRunnable, 1000);
        }
    }


    /**
     * Fetches provinces with only the user token, caches them and opens the picker once they
     * arrive; the extra Action0 given to subscribeData shows loadingDialog.
     */
    private void loadProvinces() {
        subscribeData(((FragmentClinitApi) api).getAllProvince(UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<List<ProvinceModel>>() {
            @Override
            public void onNext(List<ProvinceModel> data) {
                setProvinces(data);
            }

            public void setProvinces(List<ProvinceModel> data) {
                provinces = data;
                showCityPicker();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }

    /**
     * Builds the update map from MapFactory's per-user base map plus the current text of each view
     * and the shared fields, so whatever is on screen at save time is sent. Departments go as the
     * comma-joined text of the department view, not as basicInfoList.
     */
    private void saveClinicHomePage() {
        // Nothing is saved until the home page has loaded: the save needs its hospital id.
        if (homePageInfo == null) {
            return;
        }
        HashMap<String, Object> map = MapFactory.getUserHashMap(this);
        map.put("", hospPicUrl);
        map.put("hospitalId", homePageInfo.getHospId());
        map.put("hospitalName", hospitalName.getText().toString());
        map.put("alias", hospitalAlias.getText().toString());
        map.put("", phone.getText().toString());
        map.put("cityCode", cityCode);
        map.put("address", addressDetail.getText().toString());
        map.put("isInsurance", isInsurance);
        map.put("summary", introduction.getText().toString());
        map.put("traffic", traffic.getText().toString());
        map.put("deptName", department.getText().toString());
        map.put("typeId", "");
        // On success the label is reset and getTask reloads the page, replacing local edits with
        // the stored values.
        subscribeData(((FragmentClinitApi) api).updateClinicHomePage(map), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object data) {
                mRightButton.setText("");
                ToastUtils.showShort(getBaseActivity(), "");
                getTask();
            }
        }), new Action0() {
            @Override
            public void call() {
                loadingDialog.show();
            }
        });
    }


    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    @Override
    public void initAction() {
        //点击事件注册
        ClickHelper.bindDebouncedClicks(this, avatar, cityLayout, departmentLayout, mRightButton, departmentContent, trafficContent, insuranceLayout);
    }

    @Override
    public void call(View v) {
        switch (v.getId()) {
            case R.id.save_button://编辑和保存
                toggleEdit();
                break;
            case R.id.avatar:
                // Request code 1: the chosen photo path comes back in onActivityResult and is
                // uploaded there.
                Intent intent = new Intent(this, SelectPicActivity.class);
                intent.putExtra("select_pic_model", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.department_layout://科室展示
                // Request code 2: the current department list goes in as common_model and the
                // edited list returns under the data extra.
                Intent department = new Intent(this, SelectListViewActivity.class);
                department.putExtra("from", 2);
                department.putParcelableArrayListExtra("common_model", (ArrayList) basicInfoList);
                startActivityForResult(department, 2);
                break;
            case R.id.city_layout://城市
                // The first city click loads provinces and opens the picker from the callback;
                // later clicks reuse the cached list.
                if (provinces == null) {
                    loadProvinces();
                } else {
                    showCityPicker();
                }
                break;
            case R.id.insurance_layout:
                DialogUtils.showBottomSelectDialog(ClinicHomePageActivity.this, "", 2, new DialogUtils.SelectListener() {
                    @Override
                    public void onSelected(Dialog dialog, String result) {
                        insurance.setText(result);
                        // Maps the chosen label to the flag the save sends: the literal compared
                        // here gives 0, any other choice gives 1.
                        if ("".equals(result)) {
                            isInsurance = 0;
                        } else {
                            isInsurance = 1;
                        }
                        dialog.dismiss();
                    }

                });
                break;
            // The department_content row edits the introduction text, not the departments, and
            // returns under request code 98; traffic_content does the same for traffic with code
            // 99.
            case R.id.department_content:
                Intent intent_department_content = new Intent(this, CommonEditTextActivity.class);
                intent_department_content.putExtra("user_manage_status", 1);
                intent_department_content.putExtra("common_model", 1000);
                intent_department_content.putExtra("common_editext_content", introduction.getText().toString());
                startActivityForResult(intent_department_content, 98);
                break;
            case R.id.traffic_content:
                Intent intent_traffic_content = new Intent(this, CommonEditTextActivity.class);
                intent_traffic_content.putExtra("user_manage_status", 2);
                intent_traffic_content.putExtra("common_model", 1000);
                intent_traffic_content.putExtra("common_editext_content", traffic.getText().toString());
                startActivityForResult(intent_traffic_content, 99);
                break;
        }
    }

    /**
     * When the label matches the checked literal, back locks the inputs and resets the label
     * instead of closing, and nothing is saved; any other label leaves the screen normally.
     */
    @Override
    public void onBackPressed() {
        if ("".equals(mRightButton.getText().toString())) {

            phone.setEnabled(false);
            addressDetail.setEnabled(false);
            hospitalAlias.setEnabled(false);
            cityLayout.setEnabled(false);
            departmentLayout.setEnabled(false);
            avatar.setEnabled(false);
            introduction.setEnabled(false);
            traffic.setEnabled(false);
            trafficContent.setEnabled(false);
            departmentContent.setEnabled(false);
            mRightButton.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the picker on first call; its result callback stores the district code in cityCode,
     * shows the name and closes the picker. The isShowing check keeps a repeated click from
     * showing it again while open.
     */
    private void showCityPicker() {
        if (cityPicker == null) {
            cityPicker = new DistrictPickerView(this, provinces);
            cityPicker.setOnResultListener(new ResultListener() {
                @Override
                public void onResult(Object data) {
                    DistrictModel cityModel = (DistrictModel) data;
                    cityCode = cityModel.getCode();
                    address.setText(cityModel.getName());
                    cityPicker.dismiss();
                }
            });
        }
        if (!cityPicker.isShowing()) {
            cityPicker.show();
        }

    }

    /**
     * Posted with a one-second delay after loads and results; turns off swipe refresh, its spinner
     * and header zoom.
     */
    Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setRefreshing(false);
            mScrollView.setZoomEnabled(false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by the request codes used in call(View); a null Intent skips every
        // branch.
        if (requestCode == 1 && data != null) {
            //头像
            String photoPath = data.getStringExtra("photo_path");
            loadingDialog.show();
            if (!TextUtils.isEmpty(photoPath)) {
                // A failed upload puts back the picture the page had, so the save keeps it.
                final String shownPicUrl = hospPicUrl;
                // formUpload's return value is stored right away; when the upload succeeds it is
                // prefixed with UP_YUN_BASE_ADDRESS to form the URL that is shown and later saved.
                hospPicUrl = UpYunUploadManager.getInstance().formUpload(new File(photoPath), new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean success, String photoName) {
                        loadingDialog.dismiss();
                        if (success) {
                            hospPicUrl = UpYunUploadManager.UP_YUN_BASE_ADDRESS + hospPicUrl;
                            GlideUtils.getInstance().loadAvatar(getBaseActivity(), hospPicUrl, avatar);
                        } else {
                            hospPicUrl = shownPicUrl;
                        }
                    }
                }, null);
            }
        } else if (requestCode == 2 && data != null) {
            // Joins the names with commas and no spaces: Surgery, Pediatrics and Dental give
            // Surgery,Pediatrics,Dental, and an empty list gives empty text. A null list keeps the
            // previous selection.
            ArrayList<BasicInfo> list = data.getParcelableArrayListExtra("data");
            if (list != null) {
                basicInfoList = list;
                String department_list = "";
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        department_list = list.get(i).getName();
                    } else {
                        department_list += "," + list.get(i).getName();
                    }
                }
                department.setText(department_list);
            }
        } else if (requestCode == 98 && data != null) {
            // Empty returned text is ignored, so the editor cannot clear the introduction; the
            // traffic branch below works the same way.
            if (!TextUtils.isEmpty(data.getStringExtra("common_editext_content"))) {
                introduction.setText(data.getStringExtra("common_editext_content"));
            }
        } else if (requestCode == 99 && data != null) {
            if (!TextUtils.isEmpty(data.getStringExtra("common_editext_content"))) {
                traffic.setText(data.getStringExtra("common_editext_content"));
            }
        }
    }
}
