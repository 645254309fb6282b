/*
 * money is an int, so a fractional amount in the reply makes Gson throw and ResponseParser.parse
 * return null.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 一笔收入：title 为来源，time 为时间，money 为金额（元）
 */
public class MyAccountInfo extends BasicInfo {

    private String time;
    private int money;

    public String getTime() {
        return time;
    }

    public int getMoney() {
        return money;
    }
}
