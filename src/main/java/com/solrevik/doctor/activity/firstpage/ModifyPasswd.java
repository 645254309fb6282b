/*
 * Reuses the shared account form as a password-change screen. initViews hides the register,
 * SMS-code, find-password and verify-login widgets and relabels the login button as the confirm
 * action, and initData attaches this class as that button's click handler.
 */
package com.solrevik.doctor.activity.firstpage;

import android.os.Bundle;
import android.view.View;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseUserAccountActivity;

public class ModifyPasswd extends BaseUserAccountActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Only the two inputs and the confirm button of the base form are left visible.
        registerButton.setVisibility(View.GONE);
        messageVerityLayout.setVisibility(View.GONE);
        findPasswordText.setVisibility(View.GONE);
        verifyLoginText.setVisibility(View.GONE);
        loginButton.setVisibility(View.VISIBLE);
        phoneInput.setCompoundDrawables(null, null, null, null);// 清除已设置的 左右上下的图片样式
        passwordInput.setCompoundDrawables(null, null, null, null);// 清除已设置的 左右上下的图片样式
        loginButton.setText(R.string.modify_passwd_confirm);

    }

    @Override
    public void initData() {
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
