/*
 * Drives phone-and-password login: initView and initAction build the form and restore any
 * remembered phone and password hash, and onClick validates input through verifyLogin before
 * doLoginByHttP posts the request. On success the listener builds a UserInfo from the response's
 * data object, caches it, updates the remember-password preferences, registers push with the main
 * screen and passes the token and user JSON to its web page. The keys remem_pwd, user_pwd and
 * user_phone are read and written by the prefill, the text watcher, the request parameters and the
 * success handler alike. Back, the title return button and the browse link go home without logging
 * in.
 */
package com.solrevik.doctor.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.solrevik.doctor.model.UserInfo;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.doctor.utils.SecurityUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own form buttons and links, and forwards every click to the
 * base class first.
 */
public class LoginActivity extends BaseSolrevikActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;
    private TextView tv_register, tv_look, tv_forget_pwd;
    private Button btn_login;
    private EditText et_phone, et_password;
    /**
     * Set in initView; initAction, the request and its listener all read it, so initView has to
     * run before them.
     */
    private Context mContext;
    private CheckBox remember_password;
    /**
     * Filled by verifyLogin and read later by doLoginByHttP and its success handler; password is
     * only assigned once the phone checks pass.
     */
    private String phone, password;
    private boolean isOpenOrder = false;//是否触发打开接单

    @Override
    public void initView() {
        hideLoginBottom();
        awakenLoginTitle();
        setContentView(R.layout.activity_login_layout);
        mContext = this;
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_look = (TextView) findViewById(R.id.tv_look);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void initAction() {
        remember_password = (CheckBox) findViewById(R.id.remember_password);
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_look.setOnClickListener(this);
        tv_register.setOnClickListener(this);

        // With remembering on, the password field gets just the first six characters of the stored
        // hash as a placeholder; for a 32-character hash only its first 6 characters appear. The
        // request later sends the stored hash, not this text.
        if (PrefUtil.getBoolean(mContext, "remem_pwd", false)) {
            remember_password.setChecked(true);
            if (!TextUtils.isEmpty(PrefUtil.getString(mContext, "user_pwd", ""))) {
                et_password.setText(PrefUtil.getString(mContext, "user_pwd", "").substring(0, 6));
            }
            et_phone.setText(PrefUtil.getString(mContext, "user_phone", ""));
        }
        // Shown from the request listener's onRequest and dismissed in both onSuccess and onError.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(getResources().getString(R.string.load));
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);

        // Attached after the prefill above, so setting the remembered text does not fire it.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Any edit to the field, even the first keystroke, drops the remembered state: the
                // flag and stored hash are cleared and the box unchecked, so the next login hashes
                // whatever is typed instead of sending the old hash.
                boolean remem_pwd = PrefUtil.getBoolean(mContext, "remem_pwd", false);

                if (remem_pwd) {// 之前是保存着的，而且用户就重新设置的密码
                    PrefUtil.putBoolean(mContext, "remem_pwd", false);// 不再记住密码
                    PrefUtil.putString(mContext, "user_pwd", "");
                    if (remember_password.isChecked()) {
                        remember_password.setChecked(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; the switch below only adds this screen's cases.
        super.onClick(v);

        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.imgbtn_title_return:
                goHomePage("", 0);
                break;

            case R.id.btn_login://登录
                // Network is checked before the input, so when offline the user sees only the
                // network toast.
                if (!NetworkState.isNetworkConnected(mContext)) {
                    showToast(R.string.not_network);
                    return;
                }

                // verifyLogin also stores phone and password, which doLoginByHttP reads, so it
                // must run first.
                if (verifyLogin()) {
                    doLoginByHttP();
                }

                break;

            case R.id.tv_forget_pwd://忘记密码
                mIntent.setClass(mContext, ForgotPassWordActivity.class);
                startActivity(mIntent);
                break;

            case R.id.tv_register://注册
                mIntent.setClass(mContext, RegisterActivity.class);
                startActivity(mIntent);
                break;

            case R.id.tv_look://逛逛
                goHomePage("", 0);
                break;

            default:
                break;
        }
    }


    /**
     * Builds a listener for request code 1, then posts phone, the fixed role value "2", a password
     * and the device id.
     */
    public void doLoginByHttP() {
        RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

            @Override
            public void onSuccess(String response, Map<String, String> headers, String url, int requestCode) {
                progressDialog.dismiss();

                // The whole response is parsed here only for its result code and message; the data
                // object is read separately with org.json below.
                HttpRequestResult res = MapFactory.getGson().fromJson(response, HttpRequestResult.class);
                switch (requestCode) {
                    // Matches the request code 1 passed to RequestByPost at the end of this
                    // method.
                    case 1:

                        // A result code of 1 takes the login branch; any other value shows the
                        // server's result message.
                        if (res.getResultCode() == 1) {
                            try {
                                JSONObject memberinfo = new JSONObject(response).optJSONObject("data");

                                UserInfo info = new UserInfo();
                                // optString yields an empty string for a missing key, so absent
                                // fields become empty rather than null.
                                info.setToken(memberinfo.optString("token"));
                                info.setId(memberinfo.optString("memberId"));
                                info.setRole(memberinfo.optString("memberRole"));
                                info.setName(memberinfo.optString("memberName"));
                                info.setNick(memberinfo.optString("memberNick"));
                                info.setPhone(memberinfo.optString("phone"));
                                info.setCityCode(memberinfo.optString("cityCode"));
                                info.setFaceMarkUrl(memberinfo.optString("faceMarkUrl"));
                                info.setIdentityVerify(memberinfo.optString("identityVerify"));
                                info.setIsComplete(memberinfo.optString("isComplete"));
                                info.setBirthday(memberinfo.optString("birthday"));
                                info.setSex(memberinfo.optString("sex"));
                                info.setAddress(memberinfo.optString("address"));
                                info.setProvinceCode(memberinfo.optString("provinceCode"));
                                info.setLbsX(memberinfo.optString("lbsX"));
                                info.setLbsY(memberinfo.optString("lbsY"));

                                UserSession.setUserLogin(mContext, true);

                                // Cached under "userInfo" both on disk as JSON and in memory as
                                // the object; a disk failure is only logged and login still
                                // proceeds.
                                try {
                                    SolrevikApplication.getInstance().setDiskCache("userInfo", MapFactory.getGson().toJson(info));
                                    SolrevikApplication.getInstance().setMemCache("userInfo", info);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }


                                // tempPass is the field text if a hash was already remembered (the
                                // six-character placeholder), otherwise the MD5 of the typed
                                // password. The stored hash is rewritten with the MD5 of the field
                                // text only when nothing is stored or its first six characters
                                // differ from tempPass, so an untouched placeholder keeps the
                                // existing hash.
                                if (remember_password.isChecked()) {
                                    String tempPass = "";
                                    if (PrefUtil.getBoolean(mContext, "remem_pwd", false)) {
                                        tempPass = et_password.getText().toString();
                                    } else {
                                        tempPass = SecurityUtil.encryptMD5(et_password.getText().toString());
                                    }
                                    final String temprePass = PrefUtil.getString(mContext, "user_pwd", "");
                                    if (TextUtils.isEmpty(temprePass) ||
                                            !temprePass.substring(0, 6).equals(tempPass)) {
                                        PrefUtil.putString(mContext, "user_pwd", SecurityUtil.encryptMD5(et_password.getText().toString()));
                                    }
                                    PrefUtil.putString(mContext, "user_phone", phone);
                                    PrefUtil.putBoolean(mContext, "remem_pwd", true);
                                } else {
                                    PrefUtil.putString(mContext, "user_pwd", "");
                                    PrefUtil.putString(mContext, "user_phone", "");
                                    PrefUtil.putBoolean(mContext, "remem_pwd", false);
                                }
                                // The raw data JSON is kept as well, apart from the cached
                                // UserInfo.
                                PrefUtil.putString(mContext, "userInfo", memberinfo.toString());
                                // Saved below as role_tag, which MessageListActivity reads as its
                                // push role.
                                String roleStr = memberinfo.optString("memberRole");

                                //注册jpush
                                String memberRole = memberinfo.optString("memberRole");
                                String isCar = memberinfo.optString("isCar");
                                String memberId = memberinfo.optString("memberId");
                                // Push registration happens only if a main activity is registered
                                // with AppManager; otherwise it is skipped.
                                MainActivity mainActivity = AppManager.getMainActivity();
                                if (mainActivity != null) {
                                    mainActivity.registerJpush(memberId, memberRole, isCar);
                                }
                                //标识角色
                                PrefUtil.putString(mContext, "role_tag", roleStr);
                                showToast("登录成功");

                                String token = memberinfo.optString("token");
                                // Both values are escaped for the single-quoted arguments, so a
                                // token like ab'c becomes ab\'c and cannot end the literal early.
                                String script = String.format("javascript:getNavtiveMemberInfo('%s', '%s');", escapeJsString(token), escapeJsString(MapFactory.getGson().toJson(info)));
                                // The main screen is reloaded with tag 1 and this flag set to
                                // true.
                                isOpenOrder = true;
                                goHomePage(script, 1, isOpenOrder);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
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
            }
        };

        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("role", "2");
        // Because the text watcher clears remem_pwd on any edit, a set flag means the field still
        // holds only the placeholder, so the stored hash is sent; otherwise the typed password is
        // hashed with MD5.
        if (PrefUtil.getBoolean(mContext, "remem_pwd", false)) {
            param.put("password", PrefUtil.getString(mContext, "user_pwd", null));
        } else {
            param.put("password", SecurityUtil.encryptMD5(password));
        }
        // The telephony device identifier is sent as uniqueNo.
        param.put("uniqueNo", ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        RequestApi.getInstance().RequestByPost("http://api.example:8202/appserver/login.json", param, requestListener, 1);
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        // Sized with 16 spare characters because escaping only lengthens the text.
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // Hex escapes keep angle brackets and percent signs out of the output, so </b>
                // becomes \x3c/b\x3e and no literal % reaches the javascript: script text.
                case '<':
                    sb.append("\\x3c");
                    break;
                case '>':
                    sb.append("\\x3e");
                    break;
                case '%':
                    sb.append("\\x25");
                    break;
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) c));
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        return sb.toString();
    }

    //    打开首页
    private void goHomePage(String script, int tag) {
        // If the main activity is found, a non-empty script is run in its web instance and it
        // reloads with tag; this screen finishes whether or not one was found.
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity != null) {
            if (!TextUtils.isEmpty(script))
                mainActivity.getIwebInstance().executeScript(script);
            mainActivity.doReload(tag);
        }
        finish();
    }

    //    打开首页
    private void goHomePage(String script, int tag, boolean isOpenOrder) {
        // Same as the two-argument form but also passes isOpenOrder to doReload; only a successful
        // login calls it.
        MainActivity mainActivity = (MainActivity) AppManager.getAppManager().getActivity(MainActivity.class);
        if (mainActivity != null) {
            if (!TextUtils.isEmpty(script))
                mainActivity.getIwebInstance().executeScript(script);
            mainActivity.doReload(tag, isOpenOrder);
        }
        finish();
    }

    /**
     * Checks in order and stops at the first failure with a toast: phone non-empty, at least 11
     * characters, digits only; then password 6 to 20 characters. A 10-digit 1380013800 fails the
     * length check, while a 12-digit number passes.
     */
    private boolean verifyLogin() {
        boolean verify = false;
        this.phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(this.phone)) {
            showToast("手机号不能为空值!");
        } else if (this.phone.length() < 11) {
            showToast("手机号不能小于11位!");
        } else if (!TextUtils.isDigitsOnly(this.phone)) {
            showToast("输入的必须是数字!");
        } else {
            this.password = et_password.getText().toString();
            if (TextUtils.isEmpty(this.password)) {
                showToast("密码不能为空值!");
            } else if (this.password.length() < 6) {
                showToast("密码不能小于6位!");
            } else if (this.password.length() > 20) {
                showToast("密码不能大于20位!");
            } else {
                verify = true;
            }
        }
        return verify;
    }


    /**
     * Back is consumed and goes home like the return button; other keys return false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                flag = true;
                goHomePage("", 0);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }
}
