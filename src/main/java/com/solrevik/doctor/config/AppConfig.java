/*
 * Holds the current user's state as public static fields that any code can read or overwrite;
 * userId starts at -1, other ints at 0, strings at null and flags at false.
 */
package com.solrevik.doctor.config;

/**
 * 当前登录用户的信息，启动时从配置文件加载
 */
public class AppConfig {

    public static int userId = -1;
    public static int doctorId;
    public static int accountId;
    public static String phone;
    public static String verifyCode;
    public static String loginData;
    public static String pushId;
    public static String account;
    public static String token;
    public static String nickName;
    public static boolean isDoctor;
    public static boolean isChatOpen;
    public static String chatOrderId;
}
