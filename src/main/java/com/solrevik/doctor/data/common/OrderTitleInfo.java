/*
 * No setters; the constructor is the only code here that assigns name and code, and either may be
 * null.
 */
package com.solrevik.doctor.data.common;

/**
 * 订单筛选菜单项
 */
public class OrderTitleInfo {
    String name;
    String code;

    public OrderTitleInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
