/*
 * Deletes every database the app context lists, which includes the jpush.db file kept by
 * JPushManager.
 */
package com.solrevik.doctor.utils;

import android.content.Context;

/**
 * 清除本应用缓存数据
 */
public class CacheCleanManager {

    /**
     * 删除本应用的全部数据库
     */
    public static void cleanDatabases(Context context) {
        for (String name : context.databaseList()) {
            context.deleteDatabase(name);
        }
    }
}
