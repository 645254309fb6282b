/*
 * Sets up the shared account form for registration. The register button, password input and
 * SMS-code row are shown and the login button is hidden, and the verify-login and find-password
 * texts get new labels. initData attaches clicks to four widgets, and onClick branches on the view
 * id.
 */
package com.solrevik.doctor.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseUserAccountActivity;

public class RegisterActivity extends BaseUserAccountActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        registerButton.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
        messageVerityLayout.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.GONE);
        verifyLoginText.setText(R.string.not_get_message);
        findPasswordText.setText(R.string.native_login_style);
    }

    @Override
    public void initData() {
        sendButton.setOnClickListener(this);
        findPasswordText.setOnClickListener(this);
        verifyLoginText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // find_passwd now carries the password-login label set in initViews, so it opens
            // NativeLoginActivity and closes this screen.
            case R.id.find_passwd:
                intent.setClass(this, NativeLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
