/*
 * Gson-mapped record of three strings, content, year and patientyear, each bound to the JSON key
 * of the same name and exposed through a getter.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 短信发送记录
 */
public class MessageSecondInfo {
    @SerializedName("content")
    String content;
    @SerializedName("year")
    String year;
    @SerializedName("patientyear")
    String patientyear;

    public String getContent() {
        return content;
    }

    public String getYear() {
        return year;
    }

    public String getPatientyear() {
        return patientyear;
    }
}
