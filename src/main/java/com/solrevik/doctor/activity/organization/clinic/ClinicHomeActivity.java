/*
 * Shows a clinic's management hub. On view setup it fetches a preview URL for the current user and
 * token. Clicks on the right toolbar button or the three rows then open other screens: the preview
 * button opens HtmlViewActivity with the fetched URL, and the rows open the home page editor, the
 * banner screen and the settings screen. previewUrl is the only state shared between the request
 * callback and the click handler.
 */
package com.solrevik.doctor.activity.organization.clinic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ActivityNavigator;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.activity.common.HtmlViewActivity;

/**
 * 诊所主页入口
 */
public class ClinicHomeActivity extends BaseRequestActivity implements View.OnClickListener {


    /**
     * Filled by the getTask reply and empty until then, so a preview click before the reply
     * arrives only shows a toast.
     */
    String previewUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_layout;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("");
        // The request starts from initView, so the URL begins loading as soon as the views are set
        // up.
        getTask();
    }

    @Override
    public void initAction() {
        // mRightButton acts as the preview button here; its id is save_button, which is the case
        // matched in onClick.
        mRightButton.setOnClickListener(this);
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.save_button://预览
                if (TextUtils.isEmpty(previewUrl)) {
                    ToastUtils.showShort(this, "预览页面为空");
                    return;
                }
                intent.setClass(ClinicHomeActivity.this, HtmlViewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("isclick", false);
                intent.putExtra("", previewUrl);
                startActivity(intent);
                break;
            case R.id.layout1://诊所主页
                ActivityNavigator.startActivity(this, ClinicHomePageActivity.class);
                break;
            case R.id.layout2://诊所广告
                ActivityNavigator.startActivity(ClinicHomeActivity.this, ClinicBannerActivity.class);
                break;
            case R.id.layout3://诊所设置
                intent.setClass(ClinicHomeActivity.this, ClinicSettingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getTask() {
        // Cleared first so a reload never leaves an earlier URL usable while the new request is
        // pending; a failed request leaves it empty.
        previewUrl = "";
        subscribeData(((FragmentClinitApi) api).getPreviewUrl(UserSession.getCurrentUser(this), UserSession.getUserToken(this)), new SubscribeBefore(this, new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                setPreviewUrl(data);
            }

            public void setPreviewUrl(String data) {
                previewUrl = data;
            }
        }));
    }
}
