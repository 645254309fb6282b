/*
 * Holds one consultation parsed from a CHAT_MESSAGES response, namely its order, participants'
 * names and avatars, a status code and one page of ChatMsgInfo messages, exposed through plain
 * accessors.
 */
package com.solrevik.doctor.view.chat;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 咨询信息
 */
public class ChatMsgInfoData extends BasicInfo {
    String orderId;
    String createTime;
    /**
     * ChatActivity copies the patient name and the two avatar fields into every message it builds
     * locally.
     */
    String patientName;
    String doctorName;
    String patientAvatar;
    String doctorAvatar;
    /**
     * May be null or empty, and ChatActivity checks both cases before putting the page in front of
     * the list.
     */
    ArrayList<ChatMsgInfo> messages;
    /**
     * ChatActivity compares it with 99, 10 and 20 to decide whether to hide the input bar and
     * append its completion notice.
     */
    int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @param createTime 发起时间
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @param orderId 订单号
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return 患者真实姓名
     */
    public String getPatientName() {
        return patientName;
    }

    /**
     * @param patientName 患者真实姓名
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * @return 医生的真实姓名
     */
    public String getDoctorName() {
        return doctorName;
    }

    /**
     * @param doctorName 医生的真实姓名
     */
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * @return 用户头像
     */
    public String getPatientAvatar() {
        return patientAvatar;
    }

    /**
     * @param patientAvatar 用户头像
     */
    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    /**
     * @return 医生头像
     */
    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    /**
     * @param doctorAvatar 医生头像
     */
    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    /**
     * @return 消息列表
     */
    public ArrayList<ChatMsgInfo> getMessages() {
        // Returns the stored list itself, so changes made through it change this object.
        return messages;
    }

    /**
     * @param messages 消息列表
     */
    public void setMessages(ArrayList<ChatMsgInfo> messages) {
        this.messages = messages;
    }
}
