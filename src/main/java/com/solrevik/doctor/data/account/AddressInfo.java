/*
 * Adds a read-only name to BasicInfo; used as the element type of AddressInfoData's list.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 一个省、市或区：name 为名称，title 为地区编码
 */
public class AddressInfo extends BasicInfo {

    private String name;

    public String getName() {
        return name;
    }
}
