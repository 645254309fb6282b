/*
 * Gson-mapped record of eight String fields, filled from the same-named JSON keys and read only
 * through getters. peopleAge and createTime stay text, so sorting or arithmetic on them needs
 * parsing first, and any key absent from the response leaves its field null.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

/**
 * 已完成的患者咨询
 */
public class DocFinishAskVo {
    @SerializedName("orderNo")
    String orderNo;
    @SerializedName("mobile")
    String mobile;
    @SerializedName("peopleName")
    String peopleName;
    @SerializedName("sex")
    String sex;
    @SerializedName("peopleAge")
    String peopleAge;
    @SerializedName("desp")
    String desp;
    @SerializedName("lastRecord")
    String lastRecord;
    @SerializedName("createTime")
    String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getSex() {
        return sex;
    }

    public String getPeopleAge() {
        return peopleAge;
    }

    public String getDesp() {
        return desp;
    }

    public String getLastRecord() {
        return lastRecord;
    }

    public String getCreateTime() {
        return createTime;
    }
}
