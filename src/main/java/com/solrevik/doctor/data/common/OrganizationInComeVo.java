/*
 * Account income summary read from JSON by Gson: balance, available amount and total income as
 * strings, plus a list of DoctorInComeTypeVo entries.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationInComeVo {
    @SerializedName("balance")
    String balance;//账户余额
    @SerializedName("availableash")
    String availableash;//可用余额
    @SerializedName("accumulatedIncome")
    String accumulatedIncome;//累计收益
    /**
     * Gson fills this from the JSON array under "list"; it stays null when the key is missing, so
     * callers need a null check before iterating.
     */
    @SerializedName("list")
    List<DoctorInComeTypeVo> list;
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAvailableash() {
        return availableash;
    }

    public void setAvailableash(String availableash) {
        this.availableash = availableash;
    }

    public String getAccumulatedIncome() {
        return accumulatedIncome;
    }

    public void setAccumulatedIncome(String accumulatedIncome) {
        this.accumulatedIncome = accumulatedIncome;
    }
    public List<DoctorInComeTypeVo> getList() {
        return list;
    }

    public void setList(List<DoctorInComeTypeVo> list) {
        this.list = list;
    }
}
