/*
 * Holds fixed web page addresses under the app's bundled asset folder, JSON request settings, the
 * default list page size, and a lookup from type codes to status codes. The home, record, advice
 * and shop addresses all resolve to the same business index page.
 */
package com.solrevik.doctor.utils;

public class ConstantsUtils {

    public static final String BASE_URL = "file:///android_asset/apps/Doctor/www/pages/staff/";

    /**
     * 首页url
     */
    public static final String HOME_URL = BASE_URL + "business/index.html";

    public static final String RECORD_URL = BASE_URL + "business/index.html";

    public static final String ADVICE_URL = BASE_URL + "business/index.html";

    public static final String SHOP_URL = BASE_URL + "business/index.html";

    /**
     * 我的（个人信息）url
     */
    public static final String MY_URL = BASE_URL + "my/my.html";


    public static final String UTF_8 = "UTF-8";
    public static final String CONTENT_TYPE = "application/json";


    /**
     * 列表页默认加载条数
     */
    public static final int LIST_PAGE_SIZE = 10;

    /**
     * Compares the type against fixed codes with equals and returns the paired status, so "11",
     * "15" and "30" all give "100200"; a null type or any unlisted code falls through to null.
     */
    public static String getBizStatusByType(String type) {
        if (type != null) {
            if ("21".equals(type)) {
                return "100100";
            } else if ("11".equals(type) || "15".equals(type) || "30".equals(type)) {
                return "100200";
            } else if ("14".equals(type)) {
                return "100205";
            } else if ("24".equals(type)) {
                return "200100";
            } else if ("33".equals(type)) {
                return "300100";
            } else if ("31".equals(type)) {
                return "800001";
            }
        }
        return null;
    }
}
