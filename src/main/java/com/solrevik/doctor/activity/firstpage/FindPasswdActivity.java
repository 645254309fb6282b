/*
 * Reuses the shared account screen for password recovery. initViews hides the password input,
 * register button and find-password link, shows the text-message verification area, and renames
 * the login button to "next". Tapping it opens ModifyPasswd and finishes this screen.
 */
package com.solrevik.doctor.activity.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseUserAccountActivity;

public class FindPasswdActivity extends BaseUserAccountActivity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void initViews(){
        passwordInput.setVisibility(View.GONE);
        registerButton.setVisibility(View.GONE);
        findPasswordText.setVisibility(View.GONE);
        messageVerityLayout.setVisibility(View.VISIBLE);
        verifyLoginText.setText(R.string.not_get_message);
        loginButton.setText(R.string.next);
    }

    @Override
    public void initData() {
    	// Three views get this listener, but onClick acts only on the view with id btn_login;
    	// clicks from other views do nothing here.
    	sendButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyLoginText.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Intent intent = new Intent();
            intent.setClass(this, ModifyPasswd.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from ModifyPasswd
            // does not return here.
            finish();
			break;
		default:
			break;
		}
	}
}
