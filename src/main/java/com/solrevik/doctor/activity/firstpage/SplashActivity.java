/*
 * Launch screen that shows the app version and, about one second after each resume with a network
 * connection, decides where the user goes. onResume copies saved preferences into AppConfig and
 * posts a delayed message. SplashHandler then sends first-time users to GuideActivity, users
 * without a saved phone, code or id to VerifyLoginActivity, and otherwise asks the server for the
 * login state. onResponse maps that state to a screen, and onPause drops any pending message so
 * that one posted before a pause is never handled.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.blc.entity.BasicInfo;

import java.lang.ref.WeakReference;

/**
 * <p/>
 * 类描述：开屏页面。
 * 应用启动显示第一个页面，加载已保存的用户信息并决定跳转的页面。
 */
public class SplashActivity extends Activity implements ResponseListener {
    private static String TAG = SplashActivity.class.getSimpleName();

    private TextView versionTextView;

    /**
     * Recreated on each onResume, and onPause clears its queue, so at most one navigation message
     * is pending.
     */
    protected SplashHandler handler = null;
    /**
     * Built with this activity, which is also the ResponseListener whose onResponse handles
     * replies of type LOGIN_STATUS.
     */
    private RequestManager loginManager;

    public class SplashHandler extends Handler {
        /**
         * Weak link back to the activity: if it has been collected, handleMessage returns without
         * acting.
         */
        WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            super();
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (msg == null || activity == null) {
                return;
            }
            if (LogUtils.isDebug()) LogUtils.debug(TAG, "handleMessage(), msg.what is " + msg.what);
            switch (msg.what) {
                case 0:
                    Intent intent = new Intent();

                    // A default of true means a missing key counts as a first start. The flag is
                    // cleared before the guide opens, so later launches skip it unless the flag is
                    // reset.
                    if (PrefUtil.getBoolean(SplashActivity.this, PrefKeys.FIRST_START, true)) {
                        PrefUtil.putBoolean(SplashActivity.this, PrefKeys.FIRST_START, false);
                        intent.setClass(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // If any of these is unset, the user goes to SMS login. loadSavedInfo leaves
                    // them null or -1 when nothing was saved, so a launch with no stored login
                    // ends here.
                    if (TextUtils.isEmpty(AppConfig.phone) || TextUtils.isEmpty(AppConfig.verifyCode) || (AppConfig.userId == -1)) {
                        intent.setClass(SplashActivity.this, VerifyLoginActivity.class);
                        startActivity(intent);
                        finish();
                        return;
                    }

                    // Navigation continues in onResponse once the LOGIN_STATUS reply is handled;
                    // this case then falls through to the break in default.
                    loginManager.getLoginStatus(AppConfig.userId);
                default:
                    break;
            }
        }
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (status == 0) {
            if (type == RequestManager.LOGIN_STATUS) {
                BasicInfo basicInfo = ResponseParser.parse(RequestManager.LOGIN_STATUS, response);
                // A null parse result or a nonzero code skips the state mapping; only the server's
                // message, if there is one, is shown.
                if ((basicInfo != null) && (basicInfo.getCode() == 0)) {
                    Intent intent = new Intent();
                    // States 0 and 99 go to the pending-review screen with a toast, 1 goes to the
                    // main screen, and 2, 10, 100 and -1 go to the profile-completion screen. Any
                    // other value matches none of these branches.
                    if (basicInfo.getState() == 0 || basicInfo.getState() == 99) {
                        Toast.makeText(this, "认证正在审核中，请耐心等待", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, CompletInfoEndActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (basicInfo.getState() == 1) {
                        intent.setClass(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else if (basicInfo.getState() == 2 || basicInfo.getState() == 10 || basicInfo.getState() == 100 || basicInfo.getState() == -1) {
                        Toast.makeText(this, "请您完善个人信息", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, CompletInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    if (basicInfo != null && !TextUtils.isEmpty(basicInfo.getMessage())) Toast.makeText(this, basicInfo.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 登录状态未能确认（请求失败或状态未知）时，重新验证登录，不停在开屏页
        if (type == RequestManager.LOGIN_STATUS && !isFinishing()) {
            // finish() in any branch above makes isFinishing() true, so this fallback runs only
            // when no screen was chosen: a failed request (nonzero status), a null or error reply,
            // or an unlisted state such as 3.
            startActivity(new Intent(this, VerifyLoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        initVersionView();
        loginManager = new RequestManager(this, true);
    }

    private void loadSavedInfo() {
        // Missing keys give -1 for the id and null for the strings, and the handler's check treats
        // those values as logged out.
        AppConfig.userId = PrefUtil.getInt(this, PrefKeys.USER_ID, -1);
        AppConfig.phone = PrefUtil.getString(this, PrefKeys.PHONE, null);
        AppConfig.verifyCode = PrefUtil.getString(this, PrefKeys.VERIFY_CODE, null);
        AppConfig.loginData = PrefUtil.getString(this, PrefKeys.LOGIN_DATA, null);
        AppConfig.pushId = PrefUtil.getString(this, PrefKeys.PUSH_ID, null);

    }

    private void initVersionView() {
        versionTextView = (TextView)findViewById(R.id.tv_version);
        versionTextView.setText(DeviceInfo.getAppVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当没有网络时，弹框提示用户设置网络
        if (!NetworkState.isNetworkConnected(this)) {
            // With no network, the dialog offers system settings or quitting. No navigation
            // message is posted in that case, so coming back from settings runs onResume again and
            // re-checks the connection.
            Dialog dialog = DialogUtil.createNetworkDialog(this, new DialogInterface.OnClickListener
                    () {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 跳转到手机设置界面
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    dialog.dismiss();
                }
            });
            if (dialog != null) dialog.show();
        }

        JPushInterface.onResume(this);  // JPush的统计代码
        // 将用户配置信息加载到AppConfig
        loadSavedInfo();
        // 延时1秒后在Handler中处理页面跳转
        handler = new SplashHandler(this);
        if (NetworkState.isNetworkConnected(this)) handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        JPushInterface.onPause(this); // JPush的统计代码
    }
}
