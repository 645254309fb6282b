/*
 * Gson-mapped message with title, content and createTime. The time stays an unparsed string, and
 * fields whose keys are absent read as null.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 站内信（信息推送）
 */
public class StationEntity {
    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;
    @SerializedName("createTime")
    String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
