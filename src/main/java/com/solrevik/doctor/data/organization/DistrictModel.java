/*
 * Gson-mapped district record with id, code and name strings. It is the leaf type of the
 * ProvinceModel.CityModel district list and offers getters only.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 区县：省市区三级选择的最后一级
 */
public class DistrictModel {
    @SerializedName("id")
    String id;
    @SerializedName("code")
    String code;
    @SerializedName("name")
    String name;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
