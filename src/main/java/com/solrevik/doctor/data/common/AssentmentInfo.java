/*
 * Read-only review bound from the keys named in SerializedName. star and createtime stay strings,
 * so sorting or averaging needs parsing, and absent keys leave null.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 一条评价
 */
public class AssentmentInfo {
    @SerializedName("url")
    String url;//头像
    @SerializedName("name")
    String name;
    @SerializedName("createtime")
    String createtime;
    @SerializedName("desc")
    String desc;//评价内容
    @SerializedName("star")
    String star;//评分

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDesc() {
        return desc;
    }

    public String getStar() {
        return star;
    }
}
