/*
 * Gson reads the JSON key code into the single field; there is no setter.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 短信验证码
 */
public class SmsCode {
    @SerializedName("code")
    String code;

    public String getCode() {
        return code;
    }
}
