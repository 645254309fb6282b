/*
 * Read-only income or expense row bound from the JSON keys type, amount, info, time and name. All
 * values, amount included, stay strings as received, so arithmetic needs parsing first.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 收支明细
 */
public class BalanceOfPaymentsDetailsVo {
    @SerializedName("type")
    String type;//收支类型
    @SerializedName("amount")
    String amount;//金额
    @SerializedName("info")
    String info;
    @SerializedName("time")
    String time;
    @SerializedName("name")
    String name;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }
}
