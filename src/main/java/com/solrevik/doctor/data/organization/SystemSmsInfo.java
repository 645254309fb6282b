/*
 * Gson reads one message record, and several fields take JSON keys that differ from their field
 * names; the getters and setters only read and write each field.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * label: 系统消息bean
 */

public class SystemSmsInfo {
    @SerializedName("createTime")
    String CreateTime;
    /**
     * The key ReadState starts with a capital, unlike the other keys here; Gson matches keys
     * exactly, so a lower-case readState would leave this field at 0.
     */
    @SerializedName("ReadState")
    int ReadState;
    /**
     * TransNo is filled from orderNo and id from doctorId, and getTransNo and getId return those
     * values.
     */
    @SerializedName("orderNo")
    String TransNo;
    @SerializedName("doctorId")
    String id;
    @SerializedName("name")
    String name;
    /**
     * The unread count stays a String from key num, while type fills an int that stays 0 when the
     * key is absent.
     */
    @SerializedName("num")
    private String NotReadNum;
    @SerializedName("type")
    private int mMessageType;


    @SerializedName("title")
    String messageTitle;
    @SerializedName("content")
    String messageContent;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getTransNo() {
        return TransNo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getReadState() {
        return ReadState;
    }

    public String getNotReadNum() {
        return NotReadNum;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setTransNo(String transNo) {
        TransNo = transNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadState(int readState) {
        ReadState = readState;
    }

    public void setNotReadNum(String notReadNum) {
        NotReadNum = notReadNum;
    }

    public void setMessageType(int messageType) {
        mMessageType = messageType;
    }
}
