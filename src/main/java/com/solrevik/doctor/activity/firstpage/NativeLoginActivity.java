/*
 * Password-login variant of the shared account form; it hides the SMS-code row. initData registers
 * this class on the login, register, find-password and verify-login widgets. onClick picks a
 * target screen by view id, starts it and finishes this one, so back leads out of the login flow
 * rather than back here.
 */
package com.solrevik.doctor.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.MainActivity;
import com.solrevik.doctor.activity.base.BaseUserAccountActivity;

public class NativeLoginActivity extends BaseUserAccountActivity implements View.OnClickListener {
    private static String TAG = NativeLoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        messageVerityLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        verifyLoginText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logged only when debug logging is on; it runs for every click, before the id is checked.
        if (LogUtils.isDebug()) LogUtils.debug(TAG, "phone number=" + phoneInput.getText());
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_login:

                // Each case pairs startActivity with finish(), so the new screen replaces this one
                // on the back stack.
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_register:
                intent.setClass(this, RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.find_passwd:
                intent.setClass(this, FindPasswdActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.verify_login:
                intent.setClass(this, VerifyLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
