/*
 * For province, city and district requests, ResponseParser stores the data array under list, which
 * fills this field.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 省、市或区的列表
 */
public class AddressInfoData extends BasicInfo {

    private ArrayList<AddressInfo> list;

    public ArrayList<AddressInfo> getList() {
        return list;
    }
}
