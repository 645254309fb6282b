/*
 * Read-only result that ResponseParser fills for CHECK_VERSION; versionCode is a string, so
 * comparing it with an installed version code needs a numeric parse first.
 */
package com.solrevik.doctor.data.account;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 最新版本：版本名、更新说明、版本号和安装包地址
 */
public class VersionInfo extends BasicInfo {

    private String versionName;
    private String description;
    private String versionCode;
    private String linkUrl;

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
