/*
 * Creates and opens the healthdata.db SQLite file at schema version 1 and defines the single
 * healthdata table that the DAO reads and writes. getInstance lazily builds one shared helper and
 * is synchronized, so concurrent first calls create only one.
 */
package com.zalsanor.healthapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HealthDataOpenHelper extends SQLiteOpenHelper {

	private static HealthDataOpenHelper mInstance=null;
	public static final String TABLE = "healthdata";

	public HealthDataOpenHelper(Context context) {
		// 创建数据库,healthdata.db
		super(context, "healthdata.db", null, 1);
	}

	/**
	 * 多线程共享一个SQLiteHelper对象
	 * */
    public static synchronized HealthDataOpenHelper getInstance(Context context) {
        if ( mInstance == null ) {
            mInstance = new HealthDataOpenHelper(context);
        }
        return mInstance;
    }
	/**
	 * Runs only when the database file does not exist yet. id autoincrements, and every other
	 * column, including value_time, is stored as text.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建表格 ClientId-客户端ID ParamType-数据类型 value_time-检测时间 value-结果
		db.execSQL("create table healthdata(id integer primary key autoincrement,ClientId varchar(20),ParamType varchar(6),value varchar(100),value_time varchar(20));"); 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
