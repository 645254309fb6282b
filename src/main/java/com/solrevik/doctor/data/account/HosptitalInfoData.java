/*
 * ResponseParser uses this for HOSPITAL_LIST, UPDOOR_ORDERS and PATIENT_RECORDS; list elements
 * keep only BasicInfo's fields.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 机构列表：content 为机构名称，id 为机构 id
 */
public class HosptitalInfoData extends BasicInfo {

    private ArrayList<BasicInfo> list;

    public ArrayList<BasicInfo> getList() {
        return list;
    }
}
