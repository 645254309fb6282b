/*
 * Gson-mapped record of eight String fields read through getters only, each filled from the JSON
 * key named in its @SerializedName. It shares orderNo, mobile, peopleName, lastRecord and
 * createTime with DocFinishAskVo but adds avatar, nun and consultationAnswered, all kept as raw
 * text; absent keys leave null.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

/**
 * 未完成的患者咨询
 */
public class DocNoFinishAskVo {
    @SerializedName("orderNo")
    String orderNo;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("peopleName")
    String peopleName;
    @SerializedName("avatar")
    String avatar;
    @SerializedName("lastRecord")
    String lastRecord;
    @SerializedName("createTime")
    String createTime;
    @SerializedName("nun")
    String nun;
    @SerializedName("consultationAnswered")
    String consultationAnswered;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLastRecord() {
        return lastRecord;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNun() {
        return nun;
    }

    public String getConsultationAnswered() {
        return consultationAnswered;
    }
}
