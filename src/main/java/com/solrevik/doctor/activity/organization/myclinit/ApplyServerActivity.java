/*
 * Submits a request for a new service item under the service type whose id arrives in the id
 * extra. call checks only that a name was typed, then builds a map of the type id, name, price,
 * content, user id and token. It serialises the map to JSON with Gson and posts it through
 * FragmentClinitApi.addServiceItemApply; on success it shows a toast and closes.
 */
package com.solrevik.doctor.activity.organization.myclinit;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solrevik.common.frame.retrofit.api.FragmentClinitApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 平台没有的服务，申请添加到所选的服务类别（extra "id"）下
 */
public class ApplyServerActivity extends BaseRequestActivity implements Action1<View> {

    EditText mNameEv;
    EditText mPriceEv;
    EditText mContentEv;
    Button mSubmitBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_server;
    }

    @Override
    public void initView() {
        setToolbarTitle("申请服务");
        setBackIvStyle(false);
        loadingDialog = new LoadingDialog(this);
        mNameEv = (EditText) findViewById(R.id.service_name);
        mPriceEv = (EditText) findViewById(R.id.price);
        mContentEv = (EditText) findViewById(R.id.content);
        mSubmitBtn = (Button) findViewById(R.id.submit);
    }

    @Override
    public void initAction() {
        // Rapid taps are filtered by the debounced binding before they reach call.
        ClickHelper.bindDebouncedClicks(this, mSubmitBtn);
    }

    @Override
    public void call(View view) {
        // Only the name is required; price and content are sent as typed, even when empty.
        if (TextUtils.isEmpty(mNameEv.getText().toString())) {
            ToastUtils.showShort(this, "请填写服务名称");
            mNameEv.startAnimation(AnimationUtils.loadAnimation(this, R.anim.edittext_shake));
            return;
        }
        // User id and token are put into this map by hand, so they travel inside the JSON body
        // along with the form values.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("serviceItemTypeId", getIntent().getStringExtra("id"));
        map.put("serviceName", mNameEv.getText().toString());
        // Price stays the raw text of the field; no number parsing happens on this side.
        map.put("price", mPriceEv.getText().toString());
        map.put("content", mContentEv.getText().toString());
        map.put("userId", UserSession.getCurrentUser(this));
        map.put("token", UserSession.getUserToken(this));
        subscribeData(((FragmentClinitApi) api).addServiceItemApply(new Gson().toJson(map)), new SubscribeBefore(this, new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtils.showShort(getBaseActivity(), "申请已提交");
                finish();
            }
        }), new Action0() {
            @Override
            public void call() {
                // loadingDialog is created in initView, which runs before any click can reach
                // call.
                loadingDialog.show();
            }
        });
    }

    @Override
    public Class<?> getApiClass() {
        return FragmentClinitApi.class;
    }
}
