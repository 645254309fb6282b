/*
 * Runs the sign-up screen, where a user enters a phone number, an SMS code and a password. The
 * code button checks the phone, locks itself for a 180-second countdown and asks the server to
 * send the SMS. The register button checks all three fields, then makes a chain of server calls:
 * check the code, register, then log in. The login reply is stored in memory, disk and
 * preferences, sets up push alias and tags, and is handed to the main screen's web view. The
 * validators fill the phone, code and password fields, the request methods read them, and one
 * progress dialog is shared by every request.
 */
package com.solrevik.doctor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.R;
import com.solrevik.doctor.base.BaseSolrevikActivity;
import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.manager.AppManager;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.model.UserInfo;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.SecurityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so one onClick handles the code, register, go-login and go-home
 * controls and the title back button.
 */
public class RegisterActivity extends BaseSolrevikActivity implements View.OnClickListener {

    private EditText et_phone,et_verify,et_password;
    private TextView tv_getcode,tv_gologin,tv_gohome;
    private Button btn_register;
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Only the two validators set these, from the text fields, so requests send the values
     * captured when the button was pressed. Later edits to the fields are not seen.
     */
    private String code,phone,password;
    /**
     * Made anew on each accepted code click, and cancelled on a failed SMS request or when the
     * screen is destroyed.
     */
    private CountDownTimer timer;
    @Override
    public void initView() {
        setLoginConterText("注册");
        hideLoginBottom();
        awakenLoginTitle();
        setContentView(R.layout.activity_register_layout);
        mContext=this;
        //初始化实例
        et_phone=(EditText)findViewById(R.id.et_phone);
        et_verify=(EditText)findViewById(R.id.et_verify);
        et_password=(EditText)findViewById(R.id.et_password);
        tv_getcode=(TextView)findViewById(R.id.tv_getcode);
        btn_register=(Button)findViewById(R.id.btn_register);
        tv_gologin=(TextView)findViewById(R.id.tv_gologin);
        tv_gohome=(TextView)findViewById(R.id.tv_gohome);
    }

    @Override
    public void initAction() {
        tv_getcode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_gologin.setOnClickListener(this);
        tv_gohome.setOnClickListener(this);
        // Shared by all four requests: each listener's onRequest shows it and both its success and
        // error paths dismiss it. In a chain, one step dismisses it and the next shows it again.
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.load));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_getcode:
                // 没网
                if (!NetworkState.isNetworkConnected(mContext)) {
                    showToast(R.string.not_network);
                    return;
                }
                if(verifyCode()){
                    // Gives 180000 ms with a tick each 1000 ms. Integer division shows whole
                    // seconds, so 179500 ms remaining reads as 179. The timer starts before the
                    // request, so the button is locked at once, and getCodeByHttP's error path
                    // unlocks it.
                    timer = new CountDownTimer(180000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Android's CountDownTimer delivers its first tick right after start,
                            // so the button and phone field are disabled at once. Doing this on
                            // each tick keeps them disabled for the whole countdown.
                            tv_getcode.setEnabled(false);
                            tv_getcode.setClickable(false);
                            et_phone.setEnabled(false);
                            tv_getcode.setText(millisUntilFinished/1000+"秒后可发送");
                        }

                        @Override
                        public void onFinish() {
                            tv_getcode.setEnabled(true);
                            tv_getcode.setClickable(true);
                            et_phone.setEnabled(true);
                            tv_getcode.setText("获取验证码");
                        }
                    };
                    timer.start();
                    getCodeByHttP();
                }
                break;
            case R.id.tv_gologin:
                finish();
                break;
            case R.id.tv_gohome:
                // Tag 0 is passed to MainActivity.doReload for a plain go-home.
                goHomePage(0);
                break;
            case R.id.btn_register:
                // 没网
                if (!NetworkState.isNetworkConnected(mContext)) {
                    showToast(R.string.not_network);
                    return;
                }
                // Registration is only sent after the server accepts the SMS code;
                // verifyCodeByHttP starts the rest of the chain.
                if(verifyRegister()){
                    verifyCodeByHttP();
                }
                break;
            case R.id.imgbtn_title_return:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * @方法说明：注册信息验证
     */
    private boolean verifyRegister () {
        // Checks phone, then password, then code, and stops at the first failure with one toast.
        // Password and code are only read once the earlier checks pass. Length checks are lower
        // bounds only: a 12-digit phone passes, and so does a 5-digit code.
        boolean flag = false;
        phone=et_phone.getText().toString();
        if (TextUtils.isEmpty(phone))
            showToast("手机号不能为空!");
        else if (phone.length() < 11){
            showToast("手机号不能小于11位!");
        }else if (!TextUtils.isDigitsOnly(phone)){
            showToast("手机号必须是数字!");
        }
        else{
            password=et_password.getText().toString();
            if(TextUtils.isEmpty(password)){
                showToast("密码不能为空!");
            }else if(password.length()<6){
                showToast("密码不能小于6位!");
            }else{
                code=et_verify.getText().toString();
                if(TextUtils.isEmpty(code)){
                    showToast("验证码不能为空!");
                }else if(code.length()<4){
                    showToast("验证码不能小于4位!");
                }else if (!TextUtils.isDigitsOnly(code)){
                    showToast("验证码必须是数字!");
                }else{
                    flag = true;
                }
            }
        }


        return flag;

    }

    /**
     * Runs the same phone checks as verifyRegister, without the password or code. Passing sets the
     * phone field that getCodeByHttP sends.
     */
    private boolean verifyCode () {
        boolean flag = false;
        phone=et_phone.getText().toString();
        if (TextUtils.isEmpty(phone))
            showToast("手机号不能为空!");
        else if (phone.length() < 11){
            showToast("手机号不能小于11位!");
        }
        else if (!TextUtils.isDigitsOnly(phone)){
            showToast("手机号必须是数字!");
        } else{
            flag = true;
        }


        return flag;

    }


    /**
     * @方法说明：注册接口
     */
    public void doRegisterByHttP() {
        // Request code 2 is the tag given to RequestByPost, and onSuccess matches it. Other codes
        // fall through the switch with no action, after the dialog is dismissed.
        RequestManager.RequestListener listener = new RequestManager.RequestListener() {
            @Override
            public void onSuccess(String response, Map<String, String> headers,String url,int requestCode) {
                progressDialog.dismiss();
                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    case 2:
                        // A result code of 1 is taken as success. Any other code shows the
                        // server's message and stops the chain.
                        if (res.getResultCode() == 1) {
                            showToast("注册成功");
                            doLoginByHttpAfterRegis();
                        } else {
                            showToast(res.getResultMessage());
                        }
                        break;
                }
            }

            @Override
            public void onRequest( ) {
                progressDialog.show();
            }

            @Override
            public void onError(String string, String string2,int requestCode) {
                progressDialog.dismiss();
                showToast("注册失败，请重试");
            }
        };
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("role", "2");
        // The password goes through SecurityUtil.encryptMD5 here and in the login request, so both
        // send the same form.
        param.put("password", SecurityUtil.encryptMD5(password));
        RequestApi.getInstance().RequestByPost("http://app.example:8202/appserver/userRegister.json", param, listener, 2);
    }

    /**
     * Logs in with the phone and password just registered, plus a device id, under request code 1.
     * The user does not have to sign in again.
     */
    public void doLoginByHttpAfterRegis() {
        RequestManager.RequestListener listener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
                progressDialog.dismiss();
                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    case 1:
                        if (res.getResultCode() == 1) {
                            try {
                                // The reply is parsed twice: Gson reads the result code, and
                                // org.json reads the "data" object, whose fields are copied into
                                // UserInfo with optString.
                                JSONObject data = new JSONObject(response);
                                JSONObject memberinfo = data.optJSONObject("data");
                                UserInfo userinfo = new UserInfo();
                                userinfo.setToken(memberinfo.optString("token"));
                                userinfo.setId(memberinfo.optString("memberId"));
                                userinfo.setRole(memberinfo.optString("memberRole"));
                                userinfo.setName(memberinfo.optString("memberName"));
                                userinfo.setNick(memberinfo.optString("memberNick"));
                                userinfo.setPhone(memberinfo.optString("phone"));
                                userinfo.setCityCode(memberinfo.optString("cityCode"));
                                userinfo.setFaceMarkUrl(memberinfo.optString("faceMarkUrl"));
                                userinfo.setIdentityVerify(memberinfo.optString("identityVerify"));
                                userinfo.setIsComplete(memberinfo.optString("isComplete"));
                                userinfo.setBirthday(memberinfo.optString("birthday"));
                                userinfo.setSex(memberinfo.optString("sex"));
                                userinfo.setAddress(memberinfo.optString("address"));
                                String token =memberinfo.optString("token");

                                // 保存登录状态
                                UserSession.setUserLogin(mContext, true);
                                try {
                                    SolrevikApplication.getInstance().setDiskCache("userInfo", MapFactory.getGson().toJson(userinfo));
                                    SolrevikApplication.getInstance().setMemCache("userInfo", userinfo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Blanks the stored phone and password and turns the remember flag
                                // off.
                                PrefUtil.putString(mContext, "user_pwd", "");
                                PrefUtil.putString(mContext, "user_phone", "");
                                PrefUtil.putBoolean(mContext, "remem_pwd", false);
                                // 保存服务返回用户信息
                                PrefUtil.putString(mContext, "userInfo", memberinfo.toString());

                                // 极光推送
                                Set<String> sets = new HashSet<String>();
                                sets.add(memberinfo.optString("memberRole"));
                                if (!TextUtils.isEmpty(memberinfo.optString("isCar")) && "1".equals(memberinfo.optString("isCar"))){
                                    sets.add("4");// 会诊车标签
                                }
                                String alilas=memberinfo.optString("memberRole")+"_"+memberinfo.optString("memberId");
                                JPushManager.getInstance().initJpush(alilas,sets);
                                // 传参数
                                String str = String.format("javascript:getNavtiveMemberInfo(%s, %s);", JSONObject.quote(token), JSONObject.quote(MapFactory.getGson().toJson(userinfo)));
                                goHomePage(str, 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(res.getResultMessage());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequest() {
                progressDialog.show();
            }

            @Override
            public void onError(String error, String msg,int requestCode) {
                // Unlike the other listeners, a failed login only dismisses the dialog and shows
                // no message.
                progressDialog.dismiss();
            }
        };
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone", phone);
        param.put("role", "2");
        param.put("password", SecurityUtil.encryptMD5(password));
        // getDeviceId needs the phone-state permission.
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        param.put("uniqueNo", TelephonyMgr.getDeviceId());// 获取设备ID
        RequestApi.getInstance().RequestByPost("http://app.example:8202/appserver/login.json", param, listener, 1);
    }

    /**
     * @方法说明：获取验证码
     */
    public void getCodeByHttP() {
        // Request code 6 marks the SMS-send reply. A server refusal shows its message but leaves
        // the countdown running.
        RequestManager.RequestListener listener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
                progressDialog.dismiss();
                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    case 6:
                        if (res.getResultCode() == 1) {
                            showToast("短信发送成功");
                        } else {
                            showToast(res.getResultMessage());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequest() {
                progressDialog.show();
            }

            @Override
            public void onError(String error, String msg,int requestCode) {
                progressDialog.dismiss();
                // cancel() does not call onFinish, so it is called directly to re-enable the
                // button and phone field for a retry.
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                }
                showToast("验证码发送失败，请重试");
            }
        };
        Map<String, String> param = new HashMap<String, String>();
        param.put("phone",phone);// 手机号码
        param.put("bizType", "MEMBER_REGIST");// 短信类型
        RequestApi.getInstance().RequestByPost("http://app.example:8202/appserver/sendACK.json", param, listener, 6);
    }

    /**
     * Sends the typed code with the same bizType used when the SMS was requested. It also uses
     * request code 6, but this listener is its own, so its switch only sees its own replies.
     */
    public void verifyCodeByHttP() {

        RequestManager.RequestListener listener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
                progressDialog.dismiss();
                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    case 6:
                        if (res.getResultCode() == 1) {
                            // Only a code the server accepts (result 1) leads to registration.
                            doRegisterByHttP();
                        } else {
                            showToast(res.getResultMessage());
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRequest() {
                progressDialog.show();
            }

            @Override
            public void onError(String error, String msg,int requestCode) {
                progressDialog.dismiss();
            }
        };

        Map<String, String> param = new HashMap<String, String>();
        param.put("phone",phone);// 手机号码
        param.put("authCode",code);// 短信验证码
        // 短信类型
        param.put("bizType","MEMBER_REGIST");
        RequestApi.getInstance().RequestByPost("http://app.example:8202/appserver/checkACK.json", param, listener, 6);

    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish touches this screen's views after it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 跳转到首页
     */
    public void goHomePage(int tag) {
        // Reloads an existing MainActivity first, then starts it with FLAG_ACTIVITY_CLEAR_TOP. If
        // MainActivity is already in the task, the activities above it, this one included, are
        // cleared.
        MainActivity activity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (activity != null) {
            activity.doReload(tag);
        }
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(mContext, MainActivity.class);
        startActivity(mIntent);
    }

    /**
     * Used only after login. It acts only on an existing MainActivity: it runs the script, closes
     * LoginActivity, then reloads with the tag. This screen finishes in every case, and no new
     * MainActivity is started.
     */
    private void goHomePage(String str, int tag) {

        MainActivity activity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (activity != null) {
            // An empty script is skipped, but the reload still runs.
            if (!TextUtils.isEmpty(str)) {
                // 刷新token
                activity.getIwebInstance().executeScript(str);
            }
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            activity.doReload(tag);
        }
        finish();
    }

}
