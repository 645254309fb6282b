/*
 * Serves as the base for the login and registration screens. It sets a window with no title and a
 * fixed login layout. It binds the phone and password inputs, the message verification row with
 * its send button, the login and register buttons, and two text links into public fields. Then it
 * calls initViews and then initData, so subclass hooks find every field already bound.
 */
package com.solrevik.doctor.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.R;

public abstract class BaseUserAccountActivity extends Activity {

	public LinearLayout messageVerityLayout;
	public Button sendButton;
	public EditText messageVerityInput;

	public Button loginButton, registerButton;
	public TextView findPasswordText, verifyLoginText;

	public EditText phoneInput, passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, since Android rejects feature requests once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.base_activity_login);

		messageVerityLayout = (LinearLayout) this
				.findViewById(R.id.message_verity_layout);
		sendButton = (Button) this.findViewById(R.id.send_button);

		messageVerityInput = (EditText) this
				.findViewById(R.id.input_message_verity);

		loginButton = (Button) this.findViewById(R.id.btn_login);
		registerButton = (Button) this.findViewById(R.id.btn_register);
		findPasswordText = (TextView) this.findViewById(R.id.find_passwd);
		verifyLoginText = (TextView) this.findViewById(R.id.verify_login);

		phoneInput = (EditText) this.findViewById(R.id.input_phone);
		passwordInput = (EditText) this.findViewById(R.id.input_password);

		// Runs after every findViewById above, so the hooks can use the fields at once.
		initViews();
		initData();
	}

	public abstract void initViews();

	public abstract void initData();

}
