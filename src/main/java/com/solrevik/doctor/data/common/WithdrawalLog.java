/*
 * Gson maps createTime, status and price from the same-named JSON keys into Strings read through
 * getters; a missing key leaves null and nothing here parses the values.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 提现记录
 */
public class WithdrawalLog {
    @SerializedName("createTime")
    String createTime;
    @SerializedName("status")
    String status;
    @SerializedName("price")
    String price;

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }
}
