/*
 * One income category, with its amount as a string and an RGB color for its pie slice; name and
 * amount come from JSON, and the color parts come through setters.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 各类收入及饼图颜色
 */
public class DoctorInComeTypeVo {
    @SerializedName("name")
    String name;
    @SerializedName("amount")
    String amount;
    /**
     * r, g and b have no SerializedName, but Gson still maps JSON keys of the same names;
     * otherwise they stay 0.
     */
    int r;
    int g;
    int b;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}
