/*
 * Carries two lists of AppVo from one JSON response. The key list1 fills setOverList and the key
 * list fills allAppList, so the Java names differ from the keys.
 */
package com.solrevik.doctor.data.doctor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppAndSetOverVo {
    @SerializedName("list1")
    List<AppVo> setOverList;
    @SerializedName("list")
    List<AppVo> allAppList;


    public List<AppVo> getSetOverList() {
        return setOverList;
    }

    public void setSetOverList(List<AppVo> setOverList) {
        this.setOverList = setOverList;
    }

    public List<AppVo> getAllAppList() {
        return allAppList;
    }

    public void setAllAppList(List<AppVo> allAppList) {
        this.allAppList = allAppList;
    }
}
