/*
 * Wraps two lists of SystemSmsInfo from one response. Each getter returns the stored list itself,
 * so a caller's changes affect this object, and an unset list reads as null.
 */
package com.solrevik.doctor.data.home;

import com.solrevik.doctor.blc.entity.BasicInfo;

import java.util.ArrayList;

/**
 * 消息列表：messages 为各类消息，smsList 为一类消息的一页
 */
public class SystemSmsInfoData extends BasicInfo {

    private ArrayList<SystemSmsInfo> messages;
    private ArrayList<SystemSmsInfo> smsList;

    public ArrayList<SystemSmsInfo> getMessages() {
        return messages;
    }

    public ArrayList<SystemSmsInfo> getSmsList() {
        return smsList;
    }
}
