/*
 * Message record on top of BasicInfo. Type, read status, text and two time strings are read
 * through getters, while remark3 is the only field with a setter and has no getter.
 */
package com.solrevik.doctor.data.home;

import com.solrevik.doctor.blc.entity.BasicInfo;

/**
 * 一条消息
 */
public class SystemSmsInfo extends BasicInfo {

    private int messageType;
    private int readStatus;
    private String content3;
    private String time;
    private String sendTime;
    private int remark3;

    public int getMessageType() {
        return messageType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getContent3() {
        return content3;
    }

    public String getTime() {
        return time;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setRemark3(int remark3) {
        this.remark3 = remark3;
    }
}
