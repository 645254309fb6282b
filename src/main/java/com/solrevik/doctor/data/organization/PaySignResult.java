/*
 * Gson-mapped set of eight signing values returned by a payment request, every one kept as a
 * String, including timeStamp. Each annotation value is the exact JSON key the field is read from.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 支付签名信息：data 为支付宝订单串，其余为微信支付参数
 */
public class PaySignResult {
    @SerializedName("data")
    String data;
    @SerializedName("appId")
    String appId;
    @SerializedName("partnerId")
    String partnerId;
    @SerializedName("prepayId")
    String prepayId;
    @SerializedName("nonceStr")
    String nonceStr;
    @SerializedName("timeStamp")
    String timeStamp;
    /**
     * Bound to the key packages, with a trailing s; a response that spells the key differently
     * leaves this field null.
     */
    @SerializedName("packages")
    String packages;
    @SerializedName("sign")
    String sign;

    public String getData() {
        return data;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackages() {
        return packages;
    }

    public String getSign() {
        return sign;
    }
}
