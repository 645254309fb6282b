/*
 * Verification-code step of registration, which must be hosted by LoginActivity. initView reads
 * phone, password and code from the arguments, sizes the status-bar spacer, and registers a
 * countdown listener on the activity. A send click requests a new code; on success it stores the
 * returned code and starts the activity's countdown. A next click compares the typed code with the
 * stored one and sends the register request. On its result it pops the register and code pages and
 * shows a toast. onDestroy removes the countdown listener.
 */
package com.solrevik.doctor.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.LoginApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;
import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

@RequiresApi
public class SmsCodeFragment extends RetrofitFragment implements Action1 {

    @BindView(R.id.title_layout)
    View               mTitleLayout;
    @BindView(R.id.back_tv)
    TextView           mBackTextView;
    @BindView(R.id.back_iv)
    TextView           mBackLoginTv;
    @BindView(R.id.send_sms)
    TextView           mSendSmsTv;
    @BindView(R.id.next)
    Button             mNextBtn;
    @BindView(R.id.sms_code)
    EditText           mSmsCodeEv;
    @BindView(R.id.status_bar_height)
    View  mStatusBarView;
    LoginApi loginApi;
    /**
     * smsCode starts from the "code" argument and is replaced after each successful send.
     */
    String         phone, password, smsCode;
    SubscriberOnNextListener<SmsCode> sendSmsCallback;

    @Override
    public void call(Object o) {
        onClick((View) o);
    }

    public static SmsCodeFragment newInstance() {
        return new SmsCodeFragment();
    }

    @Override
    public void initView(View view) {
        StatusBarUtils.with(getActivity())
                .setLightStatusBar(true)
                .apply();
        progressDialog = new LoadingDialog(getActivity());
        // The arguments must carry "phone", "password" and "code"; with no arguments at all, these
        // reads throw.
        phone = getArguments().getString("phone");
        password = getArguments().getString("password");
        smsCode = getArguments().getString("code");
        // The spacer's layout params are read after layout. The listener removes itself first, so
        // the body runs only once.
        mStatusBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mStatusBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Only above KITKAT does the spacer take the status-bar height and the status bar
                // styling.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                    layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
                    mStatusBarView.setLayoutParams(layoutParams);
                    StatusBarUtils.with(getActivity()).applyToView(mStatusBarView);
                }
            }
        });
        sendSmsCallback = new SubscriberOnNextListener<SmsCode>() {
            @Override
            public void onNext(SmsCode smsCode) {
                handleSmsCode(smsCode);
            }

            public void handleSmsCode(SmsCode smsCode) {
                if (smsCode != null) {
                    SmsCodeFragment.this.smsCode = smsCode.getCode();
                    ((LoginActivity) getActivity()).startCountdown();
                }
            }
        };
        loginApi = (LoginApi) retrofit;
        ((LoginActivity) getActivity()).setCountListener(new ResultListener() {
            @Override
            public void onResult(Object result) {
                // The result must be an Integer. At 0 the resend label is re-enabled. Otherwise a
                // seconds suffix is padded to two digits, so 7 shows "(07)" and 12 shows "(12)".
                int count = (int) result;
                if (count == 0) {
                    mSendSmsTv.setText("重新发送");
                    mSendSmsTv.setEnabled(true);
                    mSendSmsTv.setTextColor(ResourceUtils.getColorCompat(getContext(), R.color.left_button_color));
                } else {
                    mSendSmsTv.setTextColor(ResourceUtils.getColorCompat(getContext(), R.color.item_text_color));
                    mSendSmsTv.setText(count < 10 ? "重新发送(0" + count + ")" : "重新发送(" + count + ")");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        ((LoginActivity) getActivity()).clearCountListener();
        super.onDestroy();
    }

    @Override
    public void initListener() {
        ClickHelper.bindDebouncedClicks(this, mBackTextView, mBackLoginTv, mSendSmsTv, mNextBtn);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    public Class<?> getServiceClass() {
        return LoginApi.class;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_tv:
                // Pops only this page.
                getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.back_iv:
                // Popping inclusively to the register entry removes it and everything above it,
                // which returns to the page before registration.
                getFragmentManager().popBackStack(FragmentRegister.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.next:
                // If no code was ever set, smsCode is null and never equals the typed text, so the
                // shake and toast branch runs.
                if (mSmsCodeEv.getText().toString().equals(smsCode)) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("smsCode", smsCode);
                    map.put("phone", phone);
                    map.put("passWord", password);
                    map.put("deviceType", 2);
                    map.put("userType", 2);
                    map.put("devicekey", InstallationId.getInstallationId(getActivity()));
                    // On any register result, the same two pops as the back arrow run, followed by
                    // a success toast.
                    subscribeDataWith(loginApi.register(map), new SubscribeBefore(this, new SubscriberOnNextListener<HttpRequestResult>() {
                        @Override
                        public void onNext(HttpRequestResult httpRequestResult) {
                            handleRegisterResult(httpRequestResult);
                        }

                        public void handleRegisterResult(HttpRequestResult httpRequestResult) {
                            getFragmentManager().popBackStack(FragmentRegister.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            ToastUtils.showShort(getActivity(), "注册成功");
                        }
                    }), new Action0() {
                        @Override
                        public void call() {
                            progressDialog.show();
                        }
                    });
                } else {
                    mSmsCodeEv.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.edittext_shake));
                    ToastUtils.showShort(getActivity(), "验证码错误");
                }
                break;
            case R.id.send_sms:
                // The send button is disabled together with showing the dialog. The countdown
                // listener re-enables it when the count reaches 0.
                subscribeDataWith(loginApi.getSMS(phone, 2), new SubscribeBefore(SmsCodeFragment.this, sendSmsCallback), new Action0() {
                    @Override
                    public void call() {
                        mSendSmsTv.setEnabled(false);
                        progressDialog.show();
                    }
                });
                break;
        }
    }
}
