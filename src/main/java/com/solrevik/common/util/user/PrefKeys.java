/*
 * Shared-preference key names, including the keys UserSession reads. The fields are public and
 * static but not final, so any code can reassign a key at runtime and change where values are read
 * and written.
 */
package com.solrevik.common.util.user;

public class PrefKeys {
    public static String isBaobiao = "is_baobiao";

    public static String isFirstLoginUser = "is_first_login_user";

    public static String checkedUpdate = "checked_update";
    public static String downloadType = "download_type";

    public static String downloadId = "download_id";
    public static String installApkPath = "install_apk_path";

    public static String zhanghao = "zhanghao";
    public static String mingcheng = "mingcheng";
    public static String kaihu = "kaihu";
    public static String kaihuCode = "kaihucode";
    public static String gerenZhanghao = "geren_zhanghao";
    public static String gerenMingcheng = "geren_mingcheng";

    public static String IS_SETTING_SERVICE = "IS_SETTING_SERVICE";
    public static String IS_SETTING_SERVICE_ONE = "IS_SETTING_SERVICE_One";
    public static String IS_ADMIN = "IS_ADMIN";
    public static String IS_RENZHENG = "IS_RENZHENG";
    public static String USER_PHONE = "USER_PHONE";
    /**
     * USER_PHONE, USER_TOKEN, RONG_CLOUD_TOKEN and CURRENT_USER are read by UserSession, which
     * defaults each to an empty string.
     */
    public static String USER_TOKEN = "USER_TOKEN";
    public static String RONG_CLOUD_TOKEN = "RONG_CLOUD_TOKEN";
    public static String CURRENT_USER = "current_User";

    public static String FIRST_START = "first_start";
    /**
     * Holds the same string as UserSession.userIdKey, so both name one preference entry.
     */
    public static String USER_ID = "user_id";
    public static String PHONE = "phone";
    public static String VERIFY_CODE = "verify_code";
    public static String LOGIN_DATA = "login_data";
    public static String PUSH_ID = "push_id";
    public static String ACCOUNT = "account";
    public static String TOKEN = "token";
    public static String NICK_NAME = "nick_name";
}
