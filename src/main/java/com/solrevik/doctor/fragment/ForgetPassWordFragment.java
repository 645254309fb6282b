/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, and then
 * submits that code with a new password. initView casts the Retrofit service to LoginApi and wires
 * the back control and the status-bar spacer. initListener builds the countdown Observable and the
 * listeners that onClick later uses; it registers a click listener on backButton, which initView
 * sets, so initView has to run first. A non-null getSMS reply stores the returned code in smsCode
 * and starts a 60-second countdown that keeps the send control disabled until it reaches zero. The
 * reset branch compares the typed code with smsCode, checks the other fields, and calls findPwd,
 * popping this page on success.
 */
package com.solrevik.doctor.fragment;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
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
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.view.LoadingDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ForgetPassWordFragment extends RetrofitFragment implements View.OnClickListener{
    /**
     * Send-code control; its label and enabled state are driven by the countdown listener and by
     * the getSMS request callbacks.
     */
    @BindView(R.id.fdsfsdfsdfdsfsdfsdf)
    TextView mSendSmsTv;

    @BindView(R.id.inputcode)
    EditText mCodeInput;

    @BindView(R.id.passwdopen)
    CheckBox mCbDisplayPassword;

    @BindView(R.id.fdsfsdfdsfefefe)
    EditText mPhone;

    @BindView(R.id.input_password)
    EditText mInputPassWord;

    @BindView(R.id.back_tv)
    TextView mBackTextView;

    @BindView(R.id.resetpaddwsd)
    Button mResetPasswd;

    @BindView(R.id.title_layout)
    View mTitleLayout;

    @BindView(R.id.status_bar_height)
    View  mStatusBarView;

    /**
     * Takes no arguments; all state is set up later in initView and initListener.
     */
    public static ForgetPassWordFragment newInstance(){
        return new ForgetPassWordFragment();
    }

    /**
     * 当前倒计时秒数
     */
    int countdownSeconds = 60;
    /**
     * 倒计时可观察对象
     */
    Observable<Integer> countdownObservable;
    /**
     * 倒计时订阅
     */
    Subscription countdownSubscription;

    /**
     * 手机验证码
     */
    public String smsCode;
    /**
     * 倒计时监听器
     */
    Action1<Integer> countdownListener;
    /**
     * 获取验证码监听器
     */
    SubscriberOnNextListener<SmsCode> smsCodeListener;
    /**
     * Looked up by hand in initView rather than bound; onClick treats its id, back_iv, the same as
     * back_tv.
     */
    TextView backButton;
    LoginApi loginApi;
    @Override
    public void initView(View contentView) {
        // retrofit comes from RetrofitFragment and is cast to LoginApi, matching what
        // getServiceClass() returns below.
        loginApi = (LoginApi) retrofit;
        // progressDialog is inherited; it is shown by the Action0 passed with each request in
        // onClick.
        progressDialog = new LoadingDialog(getActivity());
        backButton = (TextView) contentView.findViewById(R.id.back_iv);
        // throttleFirst keeps only the first click in each 1000 ms window, so a burst of taps pops
        // the back stack once.
        RxView.clicks(mBackTextView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object aVoid) {
                onBackClick((View) aVoid);
            }
            public void onBackClick(View view){
                // POP_BACK_STACK_INCLUSIVE removes the entry named getPageName() together with
                // every entry above it.
                getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        mStatusBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the spacer is sized once and
                // not on every later layout pass.
                mStatusBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Only on API levels above KitKat (19) is the spacer given the status-bar height
                // and styled; on older levels it keeps its layout height.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                    layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
                    mStatusBarView.setLayoutParams(layoutParams);
                    StatusBarUtils.with(getActivity()).applyToView(mStatusBarView);
                }
            }
        });
    }

    @Override
    public void initListener() {
        mResetPasswd.setOnClickListener(this);
        mSendSmsTv.setOnClickListener(this);
        backButton.setOnClickListener(this);
        /**
         * 创建获取验证码倒计时对象
         */
        countdownObservable = createCountdown(countdownSeconds);

        /**
         * 设置密码显示与隐藏
         */
        mCbDisplayPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d("ForgetPassWordFragment", "onCheckedChanged: "+isChecked);
                if (isChecked) {
                    //选中状态 显示明文
                    mInputPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    //未选中状态 隐藏密码
                    mInputPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                //切换后将EditText光标置于末尾
                mInputPassWord.setSelection(mInputPassWord.getText().toString().length());
            }
        });

        /**
         * 获取验证码倒计时监听器
         */
        countdownListener = new Action1<Integer>() {
            @Override
            public void call(Integer aCountdownSeconds) {
                updateCountdown(aCountdownSeconds);
            }

            /**
             * 更新倒计时（更新UI）
             * @param aCountdownSeconds 倒计时秒值
             */
            public void updateCountdown(Integer aCountdownSeconds){
                // At zero the control is re-enabled with a resend label, countdownSeconds goes
                // back to 60 and the subscription is cancelled, ready for the next request.
                countdownSeconds = aCountdownSeconds;
                if(countdownSeconds == 0){
                    mSendSmsTv.setText("重新发送");
                    mSendSmsTv.setEnabled(true);
                    countdownSeconds = 60;
                    if(!countdownSubscription.isUnsubscribed()){
                        countdownSubscription.unsubscribe();//取消倒计时订阅
                    }
                }else{
                    // Values under 10 get a leading zero: 9 shows as "重新发送(09)", while 15 shows as
                    // "重新发送(15)".
                    mSendSmsTv.setText(countdownSeconds < 10 ? "重新发送(0"+countdownSeconds+")" : "重新发送("+countdownSeconds+")");
                }
            }
        };
        /**
         * 获取验证码监听器
         */
        smsCodeListener = new SubscriberOnNextListener(){
            @Override
            public void onNext(Object data) {
                onSmsCodeReceived((SmsCode)data);
            }
            public void onSmsCodeReceived(SmsCode smsCode){
                // Only a non-null reply records the code and starts the countdown.
                if (smsCode != null) {
                    startCountdown();//开始倒计时
                    // The qualified name is needed because the parameter smsCode hides the field
                    // of the same name.
                    ForgetPassWordFragment.this.smsCode = smsCode.getCode();
                    mSendSmsTv.setEnabled(false);
                }
            }
        };
    }

    /**
     * The field keeps only the latest subscription; updateCountdown and onDestroyView cancel it
     * through this reference.
     */
    private void startCountdown() {
        /**
         * 获取验证码倒计时订阅
         */
        countdownSubscription = countdownObservable.subscribe(countdownListener);
    }

    @Override
    public void onDestroyView() {
        // Stops the timer before the views go away, so no further ticks update them. The null
        // check covers pages where a code was never requested.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 倒计时创建
     * @param countdownSeconds 倒计时总秒数
     * @return 返回倒计时可观察对象
     */
    public Observable<Integer> createCountdown(int countdownSeconds){
        // A negative total is clamped to 0, which gives a single emission of 0.
        if(countdownSeconds < 0){
            countdownSeconds = 0;
        }
        final int startValue = countdownSeconds;
        // The first tick comes at once. For 60, tick n maps to 60 - n, giving 60, 59, …, 0, and
        // take(61) ends the sequence after 0. Both scheduler calls use the main thread, so the
        // listener can update the TextView directly.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())//在主线程监听倒计时
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return startValue - aLong.intValue();
                    }
                }).take(countdownSeconds+1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public Class<?> getServiceClass() {
        return LoginApi.class;
    }

    @Override
    public void onClick(View v) {
        /**
         * 关闭页面
         */
        if(v.getId()==R.id.back_iv||v.getId()==R.id.back_tv){
            getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        /**
         * 获取验证码
         */
        else if(v.getId()==R.id.fdsfsdfsdfdsfsdfsdf){
            // With an empty phone field the field shakes and a toast is shown; no request is sent.
            if (TextUtils.isEmpty(mPhone.getText().toString())) {
                mPhone.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(),"请输入手机号");
            }else {
                // The Action0 runs before the request goes out. smsCodeListener handles the reply
                // through SubscribeBefore.
                subscribeDataWith(loginApi.getSMS(mPhone.getText().toString(),2), new SubscribeBefore(this,smsCodeListener){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        //请求失败，恢复按钮以便重新获取
                        if (mSendSmsTv != null) {
                            mSendSmsTv.setEnabled(true);
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Disabling the control before the request blocks a second code request
                        // while the first is still pending.
                        mSendSmsTv.setEnabled(false);
                        progressDialog.show();
                    }
                });
            }
        }
        /**
         * 重置密码
         */
        else if(v.getId()==R.id.resetpaddwsd){
            // The checks run in this order and only the first failing field is flagged. smsCode is
            // null until a code arrives, and equals(null) is false, so every submission fails here
            // before a code has been received.
            if(!mCodeInput.getText().toString().equals(smsCode)){
                mCodeInput.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(),"验证码错误");
            }else if(TextUtils.isEmpty(mInputPassWord.getText().toString())){
                mInputPassWord.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(),"请输入密码");
            }else if(TextUtils.isEmpty(mPhone.getText().toString())){
                mPhone.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(),"请输入手机号");
            }else if(mInputPassWord.getText().toString().length()<6){
                mInputPassWord.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake));
                ToastUtils.showShort(getActivity(),"请填写6-12位的密码");
            }else {
                // Builds the findPwd body from the stored code, the phone number and the new
                // password, with userType fixed at 2.
                ArrayMap<String, Object> arrayMap = new ArrayMap<String, Object>();
                arrayMap.put("smsCode", smsCode);
                arrayMap.put("phone", mPhone.getText().toString());
                arrayMap.put("newPwd", mInputPassWord.getText().toString());
                arrayMap.put("userType", 2);
                /**
                 * 保存至服务器
                 */
                subscribeDataWith(loginApi.findPwd(arrayMap), new SubscribeBefore(this,new SubscriberOnNextListener(){
                    @Override
                    public void onNext(Object data) {
                        onPasswordReset((HttpRequestResult)data);
                    }
                    public void onPasswordReset(HttpRequestResult result){
                        // After a successful reset the page leaves the back stack the same way the
                        // back controls do, and then the success toast is shown.
                        getFragmentManager().popBackStack(getPageName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        ToastUtils.showShort(getActivity(),"找回密码成功，请重新登录");
                    }
                }), new Action0(){
                    @Override
                    public void call() {
                        progressDialog.show();
                    }
                });
            }
        }
    }
}
