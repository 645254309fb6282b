/*
 * For INCOME_LIST, ResponseParser puts the data array under accounts, which Gson reads into this
 * list.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 收入明细的一页
 */
public class MyAccountInfoData extends BasicInfo {

    private ArrayList<MyAccountInfo> accounts;

    public ArrayList<MyAccountInfo> getAccounts() {
        return accounts;
    }
}
