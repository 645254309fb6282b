/*
 * Mutable place result with a name, an address and a Baidu map LatLng; all three start null and
 * setters accept any value, so location may be null when read.
 */
package com.solrevik.doctor.data.common;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图检索到的地点
 */
public class MapInfoItem {
    String name;
    String address;
    LatLng location;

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

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
