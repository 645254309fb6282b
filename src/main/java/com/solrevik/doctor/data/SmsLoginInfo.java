/*
 * Read-only result that ResponseParser fills for SMS_LOGIN; fields stay 0 or null when the data
 * object lacks them.
 */
package com.solrevik.doctor.data;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 短信验证码登录的结果
 */
public class SmsLoginInfo extends BasicInfo {

    private int userId;
    private String loginData;
    private int authState;

    public int getUserId() {
        return userId;
    }

    public String getLoginData() {
        return loginData;
    }

    public int getAuthState() {
        return authState;
    }
}
