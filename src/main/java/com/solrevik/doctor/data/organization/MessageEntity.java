/*
 * Gson model for a message that can arrive in two JSON shapes. "id" or "sendTime" fills id, and
 * "templateContent" or "sendContent" fills templateContent, so one class serves both payloads;
 * currentCnt is read as text.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

public class MessageEntity {

    @SerializedName(value = "id", alternate = {"sendTime"})
    String id;
    @SerializedName(value = "templateContent", alternate = {"sendContent"})
    String templateContent;
    @SerializedName("currentCnt")
    String currentCnt;

    public String getCurrentCnt() {
        return currentCnt;
    }

    public void setCurrentCnt(String currentCnt) {
        this.currentCnt = currentCnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
