/*
 * Sets the toolbar title and back-icon style over its layout and creates a loading dialog. It
 * names HealthApi as its API class but wires no actions and makes no requests.
 */
package com.solrevik.doctor.activity.doctor.health;

import com.solrevik.common.frame.retrofit.api.HealthApi;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

public class SelfTestActivity extends BaseRequestActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activityselft_server;
    }

    @Override
    public void initView() {
        setBackIvStyle(false);
        setToolbarTitle("个人信息");
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initAction() {

    }

    @Override
    public Class<?> getApiClass() {
        return HealthApi.class;
    }


}
