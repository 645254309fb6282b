/*
 * Second login step: shows a server-made image verification code, takes the user's answer and
 * submits it with the phone and password passed in through newInstance. initView reads those
 * arguments, sizes the status bar spacer once after layout and loads the first code image; the
 * switch link reloads it. The finish button checks for an empty answer before submitLogin sends
 * the login request. A result with user data saves the user and replaces the host activity with
 * MainActivity. onRequestResult turns a result message about a wrong code into a red top snackbar.
 */
package com.solrevik.doctor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solrevik.common.frame.retrofit.api.LoginApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.http.RetrofitWrapper;
import com.solrevik.common.frame.retrofit.subscribers.RxView;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.UserInfo;
import com.solrevik.doctor.view.LoadingDialog;
import com.solrevik.doctor.view.topsnakbar.TSnackbar;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Also serves as the Action1 that receives debounced clicks from the finish button and the
 * switch-code link.
 */
public class GraphicVerificationFragment extends RetrofitFragment implements Action1 {

    @BindView(R.id.title_layout)
    View mTitleLayout;

    @BindView(R.id.back_tv)
    TextView mBackTextView;

    @BindView(R.id.code_img)
    ImageView mCodeIv;

    @BindView(R.id.switch_code)
    TextView mSwitchCodeTv;

    @BindView(R.id.input_code)
    TextView mInputCodeTv;

    @BindView(R.id.finish)
    Button mFinish;

    @BindView(R.id.status_bar_height)
    View mStatusBarView;

    /**
     * Phone number and password from the arguments, filled in by initView and reused for the code
     * image URL and the login request.
     */
    String phone;
    String password;
    LoginApi loginApi;

    /**
     * Replaced on each submit; its onNext saves the user only when the response carries a
     * UserInfo.
     */
    SubscriberOnNextListener<UserInfo> loginListener;

    /**
     * Stores both values in the argument bundle so they are kept when the framework re-creates the
     * fragment; initView reads them back under the keys phone and password.
     */
    public static GraphicVerificationFragment newInstance(String mobile, String password) {

        GraphicVerificationFragment fragment = new GraphicVerificationFragment();
        Bundle args = new Bundle();
        args.putString("phone", mobile);
        args.putString("password", password);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<?> getServiceClass() {
        return LoginApi.class;
    }

    /**
     * Clears the old picture first, then fetches a new code image for this phone with userType 2
     * from the URL given by RetrofitWrapper.serverUrl. Memory and disk caches are both bypassed
     * because the URL is the same on every call, and a cache hit would show the old code again.
     */
    @Override
    public void onLazyLoad() {
        mCodeIv.setImageDrawable(null);

        Glide.with(getContext())
                .load(RetrofitWrapper.serverUrl("http://login.example/applogin/api/appLogin/getValidateCode.json?phone=" + phone + "&userType=2"))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        setCodeDrawable(resource, glideAnimation);
                    }

                    public void setCodeDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        mCodeIv.setImageDrawable(resource);
                    }

                    // On failure the image view stays empty, since it was cleared before the
                    // request.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }


    /**
     * Sends the phone, the password (under the key passWord), deviceType 2, userType 2 and the
     * typed code through loginApi.login; the Action0 shows the loading dialog.
     */
    private void submitLogin() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("passWord", password);
        params.put("deviceType", 2);
        params.put("userType", 2);
        params.put("validateCode", mInputCodeTv.getText().toString());

        loginListener = new SubscriberOnNextListener<UserInfo>() {
            @Override
            public void onNext(UserInfo value) {
                saveUserAndEnter(value);
            }

            // A null UserInfo leaves the user on this screen. Otherwise LoginFragment.saveUser
            // stores the user with the phone, MainActivity starts, and the host activity finishes
            // so that pressing back does not return to the login step.
            public void saveUserAndEnter(UserInfo info) {
                if (info != null) {
                    LoginFragment.saveUser(getContext(), info, phone);
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        };

        subscribeDataWith(loginApi.login(params), new SubscribeBefore<>(this, loginListener), new Action0() {
            @Override
            public void call() {
                progressDialog.show();
            }
        });
    }

    /**
     * Shows the re-entry snackbar only when the result message contains the text for an incorrect
     * image code; other messages get no handling here.
     */
    @Override
    public void onRequestResult(HttpRequestResult requestResult) {
        String message = requestResult.getResultMessage();
        if (message.contains("图形验证码不正确")) {
            showTipSnackbar("验证码错误,请重新输入!");
        }
    }

    /**
     * Order matters here: the arguments must be read before onLazyLoad builds the image URL from
     * phone, and loginApi must be set before any submit.
     */
    @Override
    public void initView(View rootView) {
        StatusBarUtils.with(getActivity())
                .setLightStatusBar(true)
                .apply();

        progressDialog = new LoadingDialog(getContext());

        phone = getArguments().getString("phone");
        password = getArguments().getString("password");

        // retrofit must already hold a LoginApi service instance, or the cast throws
        // ClassCastException.
        loginApi = (LoginApi) retrofit;

        // Back clicks are throttled so only the first within 1000 ms counts; each one pops the
        // back stack up to and including the entry named by getPageName().
        RxView.clicks(mBackTextView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onBackClick((View) o);
            }

            public void onBackClick(View view) {
                getFragmentManager().popBackStack(getPageName(), getFragmentManager().POP_BACK_STACK_INCLUSIVE);
            }
        });

        // Waits for the first layout pass, then removes itself so the spacer is sized only once.
        // When SDK_INT is greater than KITKAT, the spacer takes the status bar height; on KITKAT
        // and below, it keeps its layout height.
        mStatusBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mStatusBarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    ViewGroup.LayoutParams layoutParams = mStatusBarView.getLayoutParams();
                    layoutParams.height = StatusBarUtils.getStatusBarHeight(getActivity());
                    mStatusBarView.setLayoutParams(layoutParams);
                    StatusBarUtils.with(getActivity())
                            .applyToView(mStatusBarView);
                }
            }
        });

        onLazyLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_graphic_verification;
    }

    /**
     * Only the finish button and the switch-code link are bound here; both go through call(Object)
     * to onViewClick.
     */
    @Override
    public void initListener() {
        ClickHelper.bindDebouncedClicks(this, mFinish, mSwitchCodeTv);
    }

    /**
     * Views with id back_login_tv or back_tv pop to getPageName(), the switch link reloads the
     * code, and any other view is treated as submit. An empty answer shows a snackbar and plays
     * the edittext_shake animation on the input instead of calling submitLogin.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void onViewClick(View view) {
        if (view.getId() == R.id.back_login_tv || view.getId() == R.id.back_tv) {
            getFragmentManager().popBackStack(getPageName(), getFragmentManager().POP_BACK_STACK_INCLUSIVE);
        } else if (view == mSwitchCodeTv) {
            onLazyLoad();
        } else {
            if (TextUtils.isEmpty(mInputCodeTv.getText().toString())) {
                showTipSnackbar("请输入验证码!");
                Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.edittext_shake);
                mInputCodeTv.startAnimation(shake);
            } else {
                submitLogin();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void call(Object o) {
        onViewClick((View) o);
    }

    /**
     * Builds a red top snackbar as tall as the title bar, with 15 sp white text pushed down by the
     * status bar height so that it sits below the status bar. mTitleLayout must already be laid
     * out, since getHeight() returns 0 before that. The text's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private void showTipSnackbar(String message) {
        TSnackbar snackbar = TSnackbar.make(getParentContentView(), message, -1);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ResourceUtils.getColorCompat(getContext(), R.color.red));
        ViewGroup.LayoutParams params = snackbarView.getLayoutParams();
        params.height = mTitleLayout.getHeight();
        snackbarView.setLayoutParams(params);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(15);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getActivity());
        textView.setLayoutParams(layoutParams);
        snackbar.show();
    }

}
