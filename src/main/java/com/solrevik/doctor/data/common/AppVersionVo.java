/*
 * Bound by Gson from the version and linkUrl keys; SerializedName pins these keys, so renaming the
 * fields won't change the JSON names.
 */
package com.solrevik.doctor.data.common;

import com.google.gson.annotations.SerializedName;

/**
 * 应用最新版本信息
 */
public class AppVersionVo {
    @SerializedName("version")
    String version;//版本号
    @SerializedName("linkUrl")
    String linkUrl;//apk下载地址

    public String getVersion() {
        return version;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
