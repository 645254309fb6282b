package com.solrevik.doctor.common;

/**
 * 聊天接口地址
 */
public class AppConfig {
    /** 好友昵称列表 */
    public static final String DEFAULT_CHAT_FRIENDLIST = "http://app.example:8202/appserver/chat/friendList.json";
    /** 客服列表 */
    public static final String DEFAULT_CHAT_SERVICELIST = "http://app.example:8202/appserver/chat/serviceList.json";
}
