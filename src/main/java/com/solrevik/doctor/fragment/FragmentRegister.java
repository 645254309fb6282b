/*
 * Collects a phone number and password for registration, validates them when next is pressed, and
 * moves on to SmsCodeFragment with the phone, password and an SMS code. The code is fetched
 * through LoginApi, which getServiceClass names as the service behind the inherited retrofit
 * field. smsListener stores the code and navigates when it arrives. The last code is kept in
 * smsCode, so a later press can skip the request while the host's countdown runs. The host must be
 * a LoginActivity, since both the listener and onClick cast getActivity to it.
 */
package com.solrevik.doctor.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.common.frame.retrofit.api.LoginApi;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

@RequiresApi
public class FragmentRegister extends RetrofitFragment implements Action1 {

    @BindView(R.id.title_layout)
    View mTitleLayout;
    @BindView(R.id.back_tv)
    TextView mBackTextView;
    @BindView(R.id.back_login_tv)
    TextView mBackLoginTv;
    @BindView(R.id.next)
    Button mNextBtn;
    @BindView(R.id.input_phone)
    EditText mInputPhone;
    @BindView(R.id.input_password)
    EditText mInputPassWord;
    @BindView(R.id.passwdopen)
    CheckBox mCbDisplayPassword;
    @BindView(R.id.readxieyi)
    CheckBox mReadXieyi;
    @BindView(R.id.status_bar_height)
    View mStatusBarView;

    /**
     * Receives the getSMS reply. It is created in initView, so it is null before initView has run.
     */
    SubscriberOnNextListener<SmsCode> smsListener;

    /**
     * Last code received from the server. It is null until the first successful request and is
     * reused on later presses.
     */
    String smsCode;

    /**
     * Click callback handed to ClickHelper. The object is cast to View and dispatched to onClick.
     */
    @Override
    public void call(Object o) {
        onClick((View) o);
    }

    public static FragmentRegister newInstance() {
        return new FragmentRegister();
    }

    @Override
    public void initView(View v) {
        // Assigns the inherited progressDialog, which is shown while the SMS request is made.
        progressDialog = new LoadingDialog(getActivity());

        mStatusBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the status bar sizing runs on the first layout pass
                // only.
                mStatusBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The spacer view gets the real status bar height and styling only above KITKAT.
                // On older versions it keeps its layout height.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                    layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
                    mStatusBarView.setLayoutParams(layoutParams);
                    StatusBarUtils.with(getActivity()).applyToView(mStatusBarView);
                }
            }
        });

        smsListener = new SubscriberOnNextListener<SmsCode>() {
            @Override
            public void onNext(SmsCode smsCode) {
                handleSmsCode(smsCode);
            }

            public void handleSmsCode(SmsCode smsCode) {
                // A null reply is dropped. Otherwise the code is saved before goToSmsCodeFragment,
                // which copies it into the new fragment's arguments.
                if (smsCode != null) {
                    FragmentRegister.this.smsCode = smsCode.getCode();
                    goToSmsCodeFragment();
                    ((LoginActivity) getActivity()).startCountdown();
                }
            }
        };

        StatusBarUtils.with(getActivity()).setLightStatusBar(true).apply();

    }

    @Override
    public void initListener() {
        // Routes clicks on the two back links and the next button through call to onClick.
        ClickHelper.bindDebouncedClicks(this, mBackTextView, mBackLoginTv, mNextBtn);

        mCbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("FragmentRegister", "onCheckedChanged: " + isChecked);
                // Checked shows the password as plain text, and unchecked masks it again.
                if (isChecked) {
                    mInputPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mInputPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type change.
                mInputPassWord.setSelection(mInputPassWord.getText().toString().length());

            }
        });
    }

    @Override
    public Class<?> getServiceClass() {
        // onClick casts retrofit to LoginApi, which relies on this class being returned.
        return LoginApi.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 跳转验证码界面
     */
    private void goToSmsCodeFragment() {
        // The arguments take the field text and smsCode as they are at the moment of navigation.
        SmsCodeFragment fragment = SmsCodeFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("phone", mInputPhone.getText().toString());
        bundle.putString("password", mInputPassWord.getText().toString());
        bundle.putString("code", smsCode);
        fragment.setArguments(bundle);
        // Adds the transaction to the back stack under the new fragment's page name, so pressing
        // back returns to this screen.
        getFragmentManager().beginTransaction()
                .addToBackStack(fragment.getPageName())
                .replace(R.id.content, TransitionUtils.applyEnterSlide(getActivity(), fragment))
                .commit();
    }

    /**
     * For next, the checks run in order: empty phone, invalid phone, empty password, short
     * password, then the unchecked agreement. Only the first failure is reported, with a toast
     * and, except for the agreement, a shake of the field.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.back_login_tv || v.getId() == R.id.back_tv) {
            // Pops every back stack entry up to and including the one named with this fragment's
            // page name.
            getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (v.getId() == R.id.next) {
            //判断输入
            if (TextUtils.isEmpty(mInputPhone.getText().toString())) {
                mInputPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(), "请填写手机号码");
            } else if (!StringUtils.isValidPhone(mInputPhone.getText().toString())) {
                mInputPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(), "请填写正确的手机号码");
            } else if (TextUtils.isEmpty(mInputPassWord.getText().toString())) {
                mInputPassWord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(), "请填写密码");
            } else if (mInputPassWord.getText().toString().length() < 6) {
                // Example: a five-character password stops here. Six or more characters pass on to
                // the agreement check.
                mInputPassWord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(), "请填写6-12位的密码");
            } else if (!mReadXieyi.isChecked()) {
                // The agreement box gets no shake animation, only the toast.
                ToastUtils.showShort(getActivity(), "请勾选并阅读用户协议");
            } else {
                // Read from the host LoginActivity, falling back to 0 when no activity is
                // attached.
                int countdownSeconds;
                if (getActivity() != null) {
                    countdownSeconds = ((LoginActivity) getActivity()).countdownSeconds;
                } else {
                    countdownSeconds = 0;
                }
                //判断有没有获取短信验证码
                if (TextUtils.isEmpty(smsCode) || countdownSeconds == 60) {
                    // Reached when no code has been received yet or the countdown reads 60.
                    // Example: the first press, with smsCode null, requests a code. A later press
                    // while the countdown reads 45 skips straight to SmsCodeFragment.
                    subscribeDataWith(((LoginApi) retrofit).getSMS(mInputPhone.getText().toString(), 2),
                            new SubscribeBefore(this, smsListener), new Action0() {
                                // Action passed to subscribeDataWith next to the SubscribeBefore
                                // wrapper of smsListener. It shows the loading dialog.
                                @Override
                                public void call() {
                                    progressDialog.show();
                                }
                            });
                } else {
                    //跳转
                    goToSmsCodeFragment();
                }
            }
        }
    }
}
