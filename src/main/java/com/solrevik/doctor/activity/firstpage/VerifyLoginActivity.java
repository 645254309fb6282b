/*
 * SMS-code login screen built on the shared account form. The send button starts a countdown and
 * requests a code. The login button checks both inputs, sends the phone and code, and shows a
 * loading dialog, and the verify-login text offers a call. onResponse handles replies by request
 * type: a successful login saves the user's data to preferences and AppConfig, registers the push
 * id with the server, and opens a screen chosen by the auth state, while the push-id reply is only
 * logged.
 */
package com.solrevik.doctor.activity.firstpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.dialog.DialogUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.PhoneUtil;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.base.BaseUserAccountActivity;
import com.solrevik.doctor.config.AppConfig;
import com.solrevik.doctor.blc.entity.BasicInfo;
import com.solrevik.doctor.blc.request.RequestManager;
import com.solrevik.doctor.blc.request.ResponseParser;
import com.solrevik.doctor.blc.request.ResponseListener;
import com.solrevik.doctor.data.SmsLoginInfo;
import com.solrevik.doctor.view.dialog.AlertDialogBuilder;
import com.solrevik.doctor.view.custom.CountDownTimerButton;

/**
 * <p/>
 * 类描述：短信验证码登录
 */
public class VerifyLoginActivity extends BaseUserAccountActivity implements View.OnClickListener, ResponseListener {
    private static final String TAG = VerifyLoginActivity.class.getSimpleName();

    /**
     * Shared between a login click and its reply. It is replaced if a new login starts while one
     * is showing, and it is dismissed on any SMS_LOGIN reply, success or not.
     */
    private Dialog loadingDialog;
    private RequestManager loginManager;   // 登录请求的管理类
    /**
     * Tied to sendButton and created in onCreate after super.onCreate, so that field must already
     * hold the view by then; it is started on every send click that passes the phone check.
     */
    private CountDownTimerButton countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = new RequestManager(this, true);
        countDownTimer = new CountDownTimerButton(60000, 1000, sendButton);
    }

    @Override
    public void initViews() {
        // Turns the shared form into the SMS layout: the phone and code inputs, send button, call
        // link and login button are visible, and the password, register and find-password widgets
        // are hidden.
        registerButton.setVisibility(View.GONE);
        passwordInput.setVisibility(View.GONE);
        findPasswordText.setVisibility(View.GONE);
        messageVerityLayout.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        verifyLoginText.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        findPasswordText.setText(R.string.native_login_style);
        verifyLoginText.setText(R.string.not_get_message);
        loginButton.setText(R.string.native_login);
    }

    @Override
    public void initData() {
        sendButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        verifyLoginText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:
                // 点击登录
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    // The checks run in order: an empty phone stops here, and only a filled phone
                    // with an empty code reaches the second toast. Neither case sends a request.
                    Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(messageVerityInput.getText().toString())) {
                    Toast.makeText(this, "请输入获取到的验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The request goes out before the dialog is built. Any dialog still showing from
                // an earlier login is dismissed first, so loadingDialog tracks only the newest
                // one.
                loginManager.smsLogin(phoneInput.getText().toString(), messageVerityInput.getText().toString());
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                loadingDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.login_load));
                loadingDialog.show();
                break;
            case R.id.send_button:
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The countdown starts before the request and whatever its outcome; the phone
                // check above is the only gate.
                countDownTimer.start();
                loginManager.sendSmsCode(phoneInput.getText().toString(), "");
                break;
            case R.id.verify_login:
                // Confirm dials a fixed service number and closes the dialog; cancel only closes
                // it.
                Dialog dialog = buildCallDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhoneUtil.call(VerifyLoginActivity.this, "4000000000");
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (dialog != null) dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 构造确认拨打电话的对话框
     */
    private Dialog buildCallDialog(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface
            .OnClickListener negativeListener) {
        // The title, two message lines and button tint come from resources. The positive button
        // runs the caller's confirm listener and the negative button runs its cancel listener.
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.button_confirm_call_tile))
                        .setMessage(context.getString(R.string.button_confirm_call_content))
                        .setSubMessage(context.getString(R.string.button_confirm_call_content1))
                        .setButtonColor(context.getResources().getColor(R.color.bbutton_info))
                        .setNegativeButton(context.getString(R.string.button_text_cancel), negativeListener)
                        .setPositiveButton(context.getString(R.string.button_text_confirm), positiveListener);
        return builder.create();
    }

    @Override
    public void onResponse(int status, String response, long requestTime, int type) {
        if (status == 0) {
            if (type == RequestManager.SMS_CODE) {
                // A nonzero code shows a failure toast; a failed request (nonzero status) shows
                // nothing for this type.
                BasicInfo basicInfo = ResponseParser.parse(RequestManager.SMS_CODE, response);
                if (basicInfo.getCode() == 0) {
                    Toast.makeText(VerifyLoginActivity.this, "发送成功", Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(VerifyLoginActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                }
            } else if (type == RequestManager.SMS_LOGIN) {
                SmsLoginInfo loginInfo = (SmsLoginInfo)ResponseParser.parse(RequestManager.SMS_LOGIN, response);

                // Dismissed before the code check, so the dialog closes on success and on an error
                // reply alike.
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();

                if ((loginInfo != null) && (loginInfo.getCode() == 0)) {
                    // 将用户信息存储在配置文件中
                    PrefUtil.putInt(VerifyLoginActivity.this, PrefKeys.USER_ID, loginInfo.getUserId());
                    // The phone and code are read from the inputs when the reply arrives, so what
                    // gets saved is whatever the fields hold at that moment.
                    PrefUtil.putString(VerifyLoginActivity.this, PrefKeys.PHONE, phoneInput.getText().toString());
                    PrefUtil.putString(VerifyLoginActivity.this, PrefKeys.VERIFY_CODE, messageVerityInput.getText()
                            .toString());
                    PrefUtil.putString(VerifyLoginActivity.this, PrefKeys.LOGIN_DATA, loginInfo.getLoginData());
                    // 将照JPUSH的收到的注册id获取出来进行存储
                    PrefUtil.putString(VerifyLoginActivity.this, PrefKeys.PUSH_ID, JPushInterface
                            .getRegistrationID(this));

                    // 将该用户的相关信息加载到AppConfig
                    AppConfig.userId = PrefUtil.getInt(VerifyLoginActivity.this, PrefKeys
                            .USER_ID, loginInfo.getUserId());
                    // Each read-back uses the value just written as its default, so AppConfig ends
                    // up with the values SplashActivity.loadSavedInfo would load on the next
                    // launch, and its saved-login check then passes.
                    AppConfig.phone = PrefUtil.getString(VerifyLoginActivity.this, PrefKeys
                            .PHONE, phoneInput.getText().toString());
                    AppConfig.verifyCode = PrefUtil.getString(VerifyLoginActivity.this, PrefKeys
                            .VERIFY_CODE, messageVerityInput.getText().toString());
                    AppConfig.loginData = PrefUtil.getString(VerifyLoginActivity.this, PrefKeys
                            .LOGIN_DATA, loginInfo.getLoginData());
                    AppConfig.pushId = PrefUtil.getString(VerifyLoginActivity.this, PrefKeys
                            .PUSH_ID, JPushInterface.getRegistrationID(this));

                    // 同步服务器设置该用户的推送注册id
                    loginManager.setPushId(AppConfig.pushId);

                    // Same state mapping as SplashActivity's login-status reply, except that
                    // states 0 and 99 open the review screen without a toast. An unlisted state
                    // leaves the user on this screen with the data already saved.
                    Intent intent = new Intent();
                    if (loginInfo.getAuthState() == 0 || loginInfo.getAuthState() == 99) {
                        intent.setClass(this, CompletInfoEndActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if (loginInfo.getAuthState() == 1) {
                        intent.setClass(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    else if (loginInfo.getAuthState() == 2 || loginInfo.getAuthState() == 100 || loginInfo.getAuthState() == 10 || loginInfo.getAuthState() == -1) {
                        Toast.makeText(this, "请您完善个人信息", Toast.LENGTH_SHORT).show();
                        intent.setClass(this, CompletInfoActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else {
                    // An error reply keeps the user here with the server's message, if there is
                    // one; nothing is saved and no push id is sent.
                    if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMessage())) Toast.makeText(this, loginInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (type == RequestManager.PUSH_ID) {
                // Result of the setPushId call made after login; it only feeds debug logging and
                // changes no state.
                if (ResponseParser.parse(RequestManager.PUSH_ID, response).getCode() == 0) {
                    if (LogUtils.isDebug()) LogUtils.debug(TAG, "PUSH设置成功");
                } else {
                    if (LogUtils.isDebug()) LogUtils.debug(TAG, "PUSH设置失败");
                }
            }
        } else if (type == RequestManager.SMS_LOGIN) {
            // A failed login request only closes the loading dialog; no toast is shown, and the
            // user can press login again.
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }
    }
}
