/*
 * Password-reset screen based on an SMS code. Tapping the code link checks the phone number,
 * starts a three-minute lockout countdown and posts sendACK. Tapping the reset button checks every
 * field and posts checkACK; only if that succeeds does it post getPassword with the phone and the
 * hashed password, and it closes the screen on success. The verify methods copy the inputs into
 * shared fields that the request methods read later, so validation must run before each request. A
 * single progress dialog is shown by each request's onRequest and hidden in its callbacks.
 */
package com.solrevik.doctor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.StringUtils;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.doctor.R;
import com.solrevik.doctor.base.BaseSolrevikActivity;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public class ForgotPassWordActivity extends BaseSolrevikActivity {
	private Context mContext;
	private EditText et_phone,et_verify, et_password,et_confirm_password;
	private TextView tv_getcode ,tv_gologin,tv_gohome;
	private Button btn_forgot;
	private ProgressDialog progressDialog;
	/**
	 * Set by verifyRegister or verifyCode from the inputs and read later by the HTTP request
	 * methods, so they hold the last validated values.
	 */
	private String phone,password,confirm_password,code;
	/**
	 * Countdown that locks the code link; it is kept in a field so onDestroy can cancel it.
	 */
	private CountDownTimer timer;
	
	@Override
	public void initView() {
		// 设置标题
		setLoginConterText("找回密码");
		hideLoginBottom();
		awakenLoginTitle();
		// 设置布局view
		setContentView(R.layout.activity_forgot_password_layout);
		mContext = this;
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_verify = (EditText) findViewById(R.id.et_verify);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		tv_getcode = (TextView)findViewById(R.id.tv_getcode);
		btn_forgot=(Button)findViewById(R.id.btn_forgot);
		tv_gologin=(TextView)findViewById(R.id.tv_gologin);
		tv_gohome=(TextView)findViewById(R.id.tv_gohome);
		
		
	}

	@Override
	public void initAction() {
		// All four clicks go to onClick, which dispatches on the view id.
		tv_getcode.setOnClickListener(this);
		btn_forgot.setOnClickListener(this);
		tv_gologin.setOnClickListener(this);
		tv_gohome.setOnClickListener(this);
		// One dialog shared by all three requests; touching outside does not cancel it, so it
		// stays up until a callback dismisses it.
		progressDialog= new ProgressDialog(mContext);
		progressDialog.setMessage(this.getResources().getString(R.string.load));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first; the title-bar return button is also handled below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_getcode:
			if (!NetworkState.isNetworkConnected(mContext)) {
				showToast(R.string.not_network);
			} else if (verifyCode()) {
				// 倒计时期间禁止重复获取验证码
				timer=new CountDownTimer(3*60*1000, 1000) {
					 public void onTick(long millisUntilFinished) {
						 tv_getcode.setEnabled(false); 
						 tv_getcode.setClickable(false);
						 et_phone.setEnabled(false);
						 tv_getcode.setText(millisUntilFinished /1000+"秒后可发送");
					 }
					 public void onFinish() {
						 tv_getcode.setEnabled(true); 
						 tv_getcode.setClickable(true);
						 et_phone.setEnabled(true);
						 tv_getcode.setText("获取验证码");
					 }
				};
				// The timer starts before the request and no request callback stops it, so the
				// lockout runs even when sending fails.
				timer.start();   
				getCodeByHttP();
			}
			break;
		case R.id.btn_forgot:
			if (!NetworkState.isNetworkConnected(mContext)) {
				showToast(R.string.not_network);
			} else if (verifyRegister()) {
				verifyCodeByHttP();
			}
			break;
		case R.id.tv_gologin:
			finish();
			break;
		case R.id.tv_gohome :
			goHomePage(0);
			break;
		case R.id.imgbtn_title_return: // 返回
			finish();
			break;
		}
	}
	/**
	 * 验证输入
	 * @return
	 */
	private boolean verifyRegister() {
         // Checks run in the order phone, password, code, confirmation, and the first failure
         // shows its toast and returns false. Only a minimum length is enforced: 10 digits fail,
         // 11 or 12 pass.
         phone  = et_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
	showToast("手机号不能为空!");
			return false;
		} else if (phone.length() < 11) {
			showToast("手机号不能小于11位!");
			return false;
		} else if (!TextUtils.isDigitsOnly(phone)) {
			showToast("手机号必须是数字!");
			return false;
		} 
		password = et_password.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空!");
			return false;
		} else if (password.length() < 6) {
			showToast("密码不能小于6位!");
			return false;
		} 
		code = et_verify.getText().toString();
		if (TextUtils.isEmpty(code)) {
			showToast("验证码不能为空!");
			return false;
		} else if (code.length() < 4) {
			showToast("验证码不能小于4位!");
			return false;
		} else if (!TextUtils.isDigitsOnly(code)) {
			showToast("验证码必须是数字!");
			return false;
		}
		 confirm_password  = et_confirm_password.getText().toString();
		if (TextUtils.isEmpty(confirm_password)) {
			showToast("确认密码不能为空!");
			return false;
		} else if (confirm_password.length() < 6) {
			showToast("确认密码不能小于6位!");
			return false;
		} else if (!confirm_password.equals(password)) {
			showToast("两次输入密码必须相同！");
			return false;
		}
		return true;
	}
	private boolean verifyCode(){
		phone  = et_phone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
	showToast("手机号不能为空!");
			return false;
		} else if (phone.length() < 11) {
			showToast("手机号不能小于11位!");
			return false;
		} else if (!StringUtils.isValidPhone(phone)) {
			showToast("手机号必须是数字!");
			return false;
		} 
		return true;
	}
	/**
	 * 网络找回密码
	 */
	public void doForgotByHttP() {
		// Request code 2 tags this call, and onSuccess acts only on that code.
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
				progressDialog.dismiss();
				HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
				switch (requestCode) {
				case 2:
					// A result code of 1 means success; any other value leaves the screen open
					// with a failure toast.
					if(res.getResultCode() == 1){
					   showToast("找回密码成功");
					   finish();
					}else {
						showToast("找回密码失败");
					}
					break;
				}
			}
			@Override
			public void onRequest() {
				progressDialog.show(); 
			}
			@Override
			public void onError(String url, String message, int requestCode) {
			   progressDialog.dismiss(); 
			   showToast("找回密码失败");
			}
		};
		// Only the phone and the value returned by SecurityUtil.encryptMD5 are sent. The SMS code
		// was already accepted by checkACK, because this runs from verifyCodeByHttP's success
		// path.
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("password",SecurityUtil.encryptMD5(password));
		RequestApi.getInstance().RequestByPost("http://api.clinic.example:8202/appserver/getPassword.json", param, requestListener, 2);
	}
	/**
	 * 网络获取验证码
	 */
public void getCodeByHttP() {
	
		RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
			@Override
			public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
				 progressDialog.dismiss();
				HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
				// 返回正常
				switch (requestCode) {
				case 6:
				if(res.getResultCode() == 1){
					showToast("短信发送成功");
				}else {
					// On failure the server's own message is shown.
					showToast(res.getResultMessage());
				}
				break;
				}
			}
			@Override
			public void onRequest() {
				progressDialog.show(); 
			}
			@Override
			public void onError(String url, String message, int requestCode) {
				 // A transport error only hides the dialog; no toast appears and the countdown
				 // keeps running.
				 progressDialog.dismiss();
			}
		};
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("bizType","LOGIN_PASSWORD");
		RequestApi.getInstance().RequestByPost("http://api.clinic.example:8202/appserver/sendACK.json", param, requestListener, 6);
	}
	/**
	 * 网络校验验证码，通过后找回密码
	 */
public void verifyCodeByHttP() {
	
	RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
		@Override
		public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
			HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
			// 返回正常
			switch (requestCode) {
			// This reuses request code 6, as getCodeByHttP does; each call has its own listener,
			// so the codes never mix.
			case 6:
				if(res.getResultCode() == 1){
						// The dialog stays up on success because doForgotByHttP's request shows it
						// again and that request's callbacks dismiss it, so the spinner covers
						// both calls.
						doForgotByHttP();
				}else {
					progressDialog.dismiss();
					showToast(res.getResultMessage());
				}
				break;
			}
		}
		@Override
		public void onRequest() {
			progressDialog.show(); 
		}
		@Override
		public void onError(String url, String message, int requestCode) {
			 progressDialog.dismiss();
			 showToast("找回密码失败");
		}
	};
	Map<String, String> param = new HashMap<String, String>();
	param.put("phone", phone);
	param.put("authCode",code);
	param.put("bizType","LOGIN_PASSWORD");
	RequestApi.getInstance().RequestByPost("http://api.clinic.example:8202/appserver/checkACK.json", param, requestListener, 6);
}

	@Override
	public void onDestroy() {
		// Cancelling keeps onTick and onFinish from touching this screen's views after it is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	public void goHomePage(int tag) {
		// If MainActivity is already open, it is told to reload with the given tag, which is 0
		// from this screen.
		MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
		if (mainActivity != null) {
			mainActivity.doReload(tag);
		}
		Intent mIntent = new Intent();
		// CLEAR_TOP brings an existing MainActivity forward and closes the activities above it in
		// the task, this screen among them.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mIntent.setClass(mContext, MainActivity.class);
		// 跳转
		startActivity(mIntent);
	}

	
}
