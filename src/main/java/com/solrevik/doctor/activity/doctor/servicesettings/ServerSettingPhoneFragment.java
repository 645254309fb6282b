/*
 * Lets the user edit a phone number and submit it as a medical service setting, hosted inside
 * ServerSettingsActivity. The fragment binds the host's right toolbar button to itself as an
 * Action1, so a tap runs call, then onSaveClick, then onLazyLoad. onLazyLoad checks the field and
 * sends the number through MedicalApi. On success it refreshes the host's settingFragment and
 * backs out of this screen. The starting value comes from the "common_model" argument written by
 * newInstance.
 */
package com.solrevik.doctor.activity.doctor.servicesettings;

import android.os.Bundle;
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
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.fragment.RetrofitFragment;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

public class ServerSettingPhoneFragment extends RetrofitFragment implements Action1 {

    @BindView(R.id.phone)
    EditText mPhoneEv;

    @BindView(R.id.toolbar)
    View mToolbar;

    /**
     * Stores the current phone under "common_model", the key initView reads back to prefill the
     * field.
     */
    public static ServerSettingPhoneFragment newInstance(String phone) {
        ServerSettingPhoneFragment fragment = new ServerSettingPhoneFragment();
        Bundle args = new Bundle();
        args.putString("common_model", phone);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initView(View rootView) {
        // The dialog created here is the one the request's Action0 shows in onLazyLoad.
        progressDialog = new LoadingDialog(getContext());
        // The host activity's toolbar carries the Save button, so this fragment's own toolbar is
        // hidden.
        mToolbar.setVisibility(View.GONE);
        // getArguments() is null unless the fragment came from newInstance, so other construction
        // paths fail here. An empty or missing phone leaves the field blank.
        if (!TextUtils.isEmpty(getArguments().getString("common_model"))) {
            mPhoneEv.setText(getArguments().getString("common_model"));
        }
    }

    public void onSaveClick(View view) {
        onLazyLoad();
    }

    /**
     * Only an empty field is rejected; TextUtils.isEmpty checks length alone, so whitespace-only
     * input is still sent. On rejection the field shakes and no request is made.
     */
    @Override
    public void onLazyLoad() {
        if (TextUtils.isEmpty(mPhoneEv.getText().toString())) {
            ToastUtils.showShort(getContext(), "请填写手机号码");
            mPhoneEv.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.edittext_shake));
            return;
        }

        // The phone is added on top of whatever entries getUserMap already supplies.
        ArrayMap<String, Object> dataMap = MapFactory.getUserMap(getContext());
        dataMap.put("phone", mPhoneEv.getText().toString());


        // The Action0 passed as the last argument shows progressDialog for this request.
        subscribeDataWith(MedicalApi.class.cast(retrofit).updateMedicalServerSetPhone(dataMap),
                new SubscribeBefore(this, new SubscriberOnNextListener() {
                    @RequiresApi
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort(getContext(), "修改成功");
                        // The cast assumes the host is ServerSettingsActivity. Its settingFragment
                        // is reloaded so it shows the new value, then onBackPressed leaves this
                        // screen, which also hides the Save button.
                        ServerSettingsActivity activity = (ServerSettingsActivity) getActivity();
                        if (activity.settingFragment != null) {
                            activity.settingFragment.onLazyLoad();
                        }
                        activity.onBackPressed();
                    }
                }), new Action0() {
                    @Override
                    public void call() {
                        progressDialog.show();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_server_setting_phone;
    }

    @Override
    public void initListener() {
        // The host must be a BaseActivity. Its right button is bound with debounced clicks that
        // arrive in call.
        ClickHelper.bindDebouncedClicks(this, ((BaseActivity) getActivity()).mRightButton);
    }

    @Override
    public Class<?> getServiceClass() {
        return MedicalApi.class;
    }

    /**
     * ClickHelper passes the clicked view, which is forwarded as the save trigger.
     */
    @Override
    public void call(Object o) {
        onSaveClick((View) o);
    }
}
