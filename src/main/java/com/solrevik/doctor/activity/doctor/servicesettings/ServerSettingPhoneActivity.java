/*
 * Lets the user enter a phone number and send it to the server from the toolbar's right button.
 * initAction binds that button's debounced clicks to call, which runs getTask. getTask rejects an
 * empty field with a toast and a shake, and otherwise sends the number with the user map. It shows
 * the loading dialog when the request starts and finishes the activity on success. initView fills
 * the field from the phone extra when that extra is non-empty.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.MedicalApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseRequestActivity;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

public class ServerSettingPhoneActivity extends BaseRequestActivity<MedicalApi> implements Action1<View> {

    @BindView(R.id.phone)
    EditText mPhoneEv;

    @Override
    public void getTask() {
        // Only emptiness is checked; any non-empty text, including spaces, is sent as it is.
        if (TextUtils.isEmpty(mPhoneEv.getText().toString())) {
            ToastUtils.showShort(getBaseActivity(), "请填写手机号码");
            mPhoneEv.startAnimation(AnimationUtils.loadAnimation(getBaseActivity(), R.anim.edittext_shake));
            return;
        }
        // MapFactory supplies the user fields, and the typed number is added to that same map
        // before updateOrgPhone is called.
        ArrayMap<String, Object> map = MapFactory.getUserMap(getBaseActivity());
        map.put("", mPhoneEv.getText().toString());
        subscribeData(((MedicalApi) api).updateOrgPhone(map),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @RequiresApi
                    @Override
                    public void onNext(Object data) {
                            ToastUtils.showShort(getBaseActivity(), "");
                            // This is the only finish call in this class, and it runs after a
                            // successful reply.
                            finish();
                        }

                }),
                new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request starts; loadingDialog is created in initView, so
                        // initView must run before getTask.
                        loadingDialog.show();
                    }
                });
    }

    @Override
    public void initAction() {
        ClickHelper.bindDebouncedClicks(this, mRightButton);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server_setting_phone;
    }

    @Override
    public void initView() {
        setToolbarTitle("");
        setBackIvStyle(false);
        // The right button is the view whose clicks initAction binds to getTask.
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setTextColor(ResourceUtils.getColorCompat(this, R.color.left_button_color));
        mRightButton.setText("");
        loadingDialog = new LoadingDialog(getBaseActivity());
        // A missing or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))){
            mPhoneEv.setText(getIntent().getStringExtra("phone"));
        }
    }

    @Override
    public Class<?> getApiClass() {
        return MedicalApi.class;
    }

    @Override
    public void call(View view) {
        getTask();
    }
}
