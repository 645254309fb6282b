package com.solrevik.doctor.common;

/**
 * 聊天接口地址，又拍云上传设置
 */
public class AppConfig {
    /** 好友昵称列表 */
    public static final String DEFAULT_CHAT_FRIENDLIST = "http://app.example:8202/appserver/chat/friendList.json";
    /** 客服列表 */
    public static final String DEFAULT_CHAT_SERVICELIST = "http://app.example:8202/appserver/chat/serviceList.json";
    /** 又拍云上传授权的有效时间（秒） */
    public static final long UPYUN_EXPIRATION = 600;
}
