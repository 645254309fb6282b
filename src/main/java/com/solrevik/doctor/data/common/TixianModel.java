/*
 * Gson fills five String fields from the same-named JSON keys and exposes them through getters
 * only. All values stay as text, so comparing the times or amounts needs parsing by the caller,
 * and absent keys give null.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 提现规则
 */
public class TixianModel {
    @SerializedName("dateLimit")
    String dateLimit;//是否限制提现日期
    @SerializedName("number")
    String number;//最低提现金额
    @SerializedName("beginTime")
    String beginTime;
    @SerializedName("endTime")
    String endTime;
    @SerializedName("curTime")
    String curTime;

    public String getDateLimit() {
        return dateLimit;
    }

    public String getNumber() {
        return number;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurTime() {
        return curTime;
    }
}
