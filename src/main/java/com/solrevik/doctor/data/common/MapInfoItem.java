package com.solrevik.doctor.data.common;

/**
 * 地图检索到的地点
 */
public class MapInfoItem {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
