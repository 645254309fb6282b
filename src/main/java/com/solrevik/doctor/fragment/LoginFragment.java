/*
 * Login screen that sends phone and password to the login API and routes to the register and
 * forgot-password pages. initView pre-fills the account field from the saved phone, and
 * initListener wires debounced clicks, the clear icons and two watchers that toggle the login
 * button. A login click builds the request map and subscribes with a callback. On a non-null user
 * it sets the push alias, stores the user, opens MainActivity and finishes the host.
 * onRequestResult sends the user to the graphic-code page when the server message mentions one.
 */
package com.solrevik.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatDelegate;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solrevik.common.frame.retrofit.api.LoginApi;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.subscribers.SubscribeBefore;
import com.solrevik.common.frame.retrofit.subscribers.SubscriberOnNextListener;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.image.ResourceUtils;
import com.solrevik.common.util.image.StatusBarUtils;
import com.solrevik.common.util.image.ToastUtils;
import com.solrevik.common.util.system.InstallationId;
import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.TransitionUtils;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.data.common.UserInfo;
import com.solrevik.doctor.view.DrawableEditText;
import com.solrevik.doctor.view.LoadingDialog;

import rx.functions.Action0;
import rx.functions.Action1;

import java.util.Set;

@RequiresApi
public class LoginFragment extends RetrofitFragment implements DrawableEditText.OnDrawableRightClickListener, Action1 {

    @BindView(R.id.next)
    TextView mNextTv;
    @BindView(R.id.forget_pass_word)
    TextView   mForgetTv;
    @BindView(R.id.login)
    Button mLoginBtn;
    @BindView(R.id.input_account)
    DrawableEditText mAccountTv;
    @BindView(R.id.input_password)
    DrawableEditText mPassWordTv;
    /**
     * Replaced with a new listener on every login click.
     */
    SubscriberOnNextListener<UserInfo> loginCallback;

    @Override
    public void call(Object o) {
        // The click helper is handed this fragment as an Action1; the incoming object is treated
        // as the clicked View.
        onClick((View) o);
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void initView(View view) {
        progressDialog = new LoadingDialog(getActivity());
        // The saved phone is read again for each use; when non-empty it is shown with the cursor
        // at its end, so an 11-digit number puts the selection at 11.
        if (!TextUtils.isEmpty(PrefUtil.get(getActivity(), PrefKeys.USER_PHONE, null))) {
            mAccountTv.setText(PrefUtil.get(getActivity(), PrefKeys.USER_PHONE, null));
            mAccountTv.setSelection(PrefUtil.get(getActivity(), PrefKeys.USER_PHONE, null).length());
        }
    }

    @Override
    public Class<?> getServiceClass() {
        return LoginApi.class;
    }

    @Override
    public void initListener() {
        // This is a global AppCompat flag that lets vector drawables load from resources. It is
        // set before the clear-icon drawables below are loaded.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Only these three views go through onClick; the clear icons on the two input fields use
        // onDrawableRightClick instead.
        ClickHelper.bindDebouncedClicks(this, mNextTv, mForgetTv,mLoginBtn);
        mPassWordTv.setOnRightClickListener(this);
        mAccountTv.setOnRightClickListener(this);
        mPassWordTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher looks only at its own field. Emptying either one disables the
                // button, and typing in either one enables it even if the other is empty. onClick
                // therefore checks both fields again.
                if (TextUtils.isEmpty(charSequence)) {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setBackgroundResource(R.drawable.dfsfdsfdsfdsfd);
                    mPassWordTv.setCompoundDrawables(null, null, null, null);
                } else {
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setBackgroundResource(R.drawable.login_background_unselected);
                    Drawable drawable = ResourceUtils.getDrawable2(getContext(), R.drawable.ic_close_black_24dp);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mPassWordTv.setCompoundDrawables(null, null, drawable, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same rules as the password watcher, applied to the account field and its clear icon.
        mAccountTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence)) {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setBackgroundResource(R.drawable.dfsfdsfdsfdsfd);
                    mAccountTv.setCompoundDrawables(null, null, null, null);
                } else {
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setBackgroundResource(R.drawable.login_background_unselected);
                    Drawable drawable = ResourceUtils.getDrawable2(getContext(), R.drawable.ic_close_black_24dp);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mAccountTv.setCompoundDrawables(null, null, drawable, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.with(getActivity())
                .setLightStatusBar(false)
                .apply();
    }

    private void showNextPage(boolean isRegister) {
        // true opens the register page and false the forgot-password page. The back-stack entry is
        // tagged with the page name, and SmsCodeFragment later pops the register entry by that
        // tag.
        BaseFragment fragment;
        if (isRegister) {
            fragment = FragmentRegister.newInstance();
        } else {
            fragment = ForgetPassWordFragment.newInstance();
        }
        getFragmentManager().beginTransaction().
                addToBackStack(fragment.getPageName()).
                replace(R.id.content, TransitionUtils.applyTabTransition(getActivity(), fragment)).
                commit();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.next) {
            showNextPage(true);
        } else if (view.getId()==R.id.forget_pass_word){
            showNextPage(false);
        }else if (view.getId() == R.id.login) {
            // This check is needed because the button's enabled state reflects only the last
            // edited field. When either field is empty, no request is sent and only a toast is
            // shown.
            if (!TextUtils.isEmpty(mAccountTv.getText().toString()) && !TextUtils.isEmpty(mPassWordTv.getText().toString())) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("phone", mAccountTv.getText().toString());
                map.put("passWord", mPassWordTv.getText().toString());
                map.put("deviceType", 2);
                map.put("userType", 2);
                // The same installation id is used as the push alias on success, so the device key
                // sent here and the alias match.
                map.put("devicekey", InstallationId.getInstallationId(getContext()));
                loginCallback = new SubscriberOnNextListener<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        handleLogin(userInfo);
                    }

                    public void handleLogin(UserInfo userInfo) {
                        if (userInfo != null) {
                            // The alias result is ignored; storing the user and switching screens
                            // does not wait for it.
                            JPushInterface.setAlias(getActivity(), InstallationId.getInstallationId(getContext()), new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {

                                }
                            });

                            // The user is stored before MainActivity starts and before the host
                            // activity finishes.
                            saveUser(getContext(), userInfo, mAccountTv.getText().toString());
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                };
                // The login call's UserInfo reaches loginCallback through the SubscribeBefore
                // wrapper. The Action0 shows the loading dialog.
                subscribeDataWith(((LoginApi) retrofit).login(map), new SubscribeBefore(LoginFragment.this, loginCallback), new Action0() {
                    @Override
                    public void call() {
                        progressDialog.show();
                    }
                });
            } else {
                ToastUtils.showShort(getActivity(), "账号或密码不能为空");
            }
        }
    }

    /**
     * 保存登录用户（密码登录与图形验证码登录共用）
     */
    static void saveUser(Context context, UserInfo userInfo, String phone) {
        // Only a type of "6" writes the flag, and only as true; other types leave any earlier
        // value in place.
        if (TextUtils.equals(userInfo.type(),"6")){
            PrefUtil.put(context,PrefKeys.isBaobiao,true);
        }

        // Hospital and doctor values use plain string keys, while phone, user id and tokens use
        // PrefKeys constants.
        PrefUtil.put(context, "HOS_NAME", userInfo.hospitalName());
        PrefUtil.put(context, "HOS_ID", userInfo.hospitalId());
        PrefUtil.put(context, "DOCTOR_ID", userInfo.docTorId());
        PrefUtil.put(context, PrefKeys.USER_PHONE, phone);
        PrefUtil.put(context, PrefKeys.CURRENT_USER, userInfo.userId());
        PrefUtil.put(context, PrefKeys.RONG_CLOUD_TOKEN, userInfo.rongCloudToken());
        PrefUtil.put(context, PrefKeys.USER_TOKEN, userInfo.token());
    }

    @Override
    public void onRequestResult(HttpRequestResult httpRequestResult) {
        // Only a non-empty message containing "图形验证码" is handled; every other result is ignored
        // here. The current account and password are passed on so that page can retry the login.
        if (httpRequestResult != null && !TextUtils.isEmpty(httpRequestResult.getResultMessage()) && httpRequestResult.getResultMessage().contains("图形验证码")) {
            getFragmentManager().beginTransaction().addToBackStack(GraphicVerificationFragment.class.getSimpleName())
                    .replace(R.id.content, TransitionUtils.applyPageTransition(getActivity(), GraphicVerificationFragment.newInstance(mAccountTv.getText().toString(), mPassWordTv.getText().toString()))).commit();
        }
    }

    @Override
    public void onDrawableRightClick(View view) {
        // Clearing a field fires its watcher, which disables the login button and removes the
        // clear icon.
        if (view.getId() == R.id.input_password) {
            if (!TextUtils.isEmpty(mPassWordTv.getText().toString()))
                mPassWordTv.setText("");
        } else if (view.getId() == R.id.input_account) {
            if (!TextUtils.isEmpty(mAccountTv.getText().toString()))
                mAccountTv.setText("");
        }
    }

}
