/*
 * Gson fills this from a response with keys Department, Mobile, Name, SignedQrCode and Title, and
 * callers set the two unmapped fields themselves; several accessors use names that differ from the
 * field they touch.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 二维码界面返回数据
 */

public class QcodeBaseInfo {
    @SerializedName("Department")
    String Department;
    @SerializedName("Mobile")
    String Mobile;
    @SerializedName("Name")
    String Name;
    @SerializedName("SignedQrCode")
    String SignedQrCode;
    @SerializedName("Title")
    String Title;
    String qcode;
    String touxiang;

    public String getTouxiang() {
        return touxiang;
    }

    public void setTouxiang(String touxiang) {
        this.touxiang = touxiang;
    }

    public String getQcode() {
        return qcode;
    }

    public void setQcode(String qcode) {
        this.qcode = qcode;
    }

    /**
     * getUrl and setUrl read and write SignedQrCode, so the URL comes from the SignedQrCode key.
     */
    public String getUrl() {
        return SignedQrCode;
    }

    public void setUrl(String url) {
        this.SignedQrCode = url;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getZhiwei() {
        return Title;
    }

    public void setZhiwei(String zhiwei) {
        this.Title = zhiwei;
    }

    public String getKeshi() {
        return Department;
    }


    public void setKeshi(String keshi) {
        this.Department = keshi;
    }

    public String getPhone() {
        return Mobile;
    }

    public void setPhone(String phone) {
        this.Mobile = phone;
    }


}
