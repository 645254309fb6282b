/*
 * Gson-mapped pair of id and name strings, read-only through getters and null when their JSON keys
 * are missing.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 服务二级分类
 */
public class ServiceCategoryVo {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
