/*
 * Holds the database file name and schema version as mutable static fields.
 */
package com.solrevik.doctor.utils;

public class DatabaseConstant {

    public static final Object TABLE_NAME = "";
    // 数据库名字
    public static String DATABASE_NAME = "solrevik.db";
    // 数据库版本号
    public static int DATABASE_VERSION = 9;

}
