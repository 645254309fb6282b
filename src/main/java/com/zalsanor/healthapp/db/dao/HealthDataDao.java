/*
 * Stores and reads health measurements in the healthdata table, each keyed by client id and
 * parameter type. The constructor hands a helper to DatabaseManager, so initializeInstance runs
 * before any method calls openDatabase. Each method then pairs openDatabase with closeDatabase.
 * Queries walk the cursor into HealthDataInfo objects, which carry back the client id and type
 * passed in, and close the cursor before releasing the database.
 */
package com.zalsanor.healthapp.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsanor.healthapp.db.HealthDataOpenHelper;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.utils.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 *操作数据库 healthdata表
 *
 */
public class HealthDataDao {

	private HealthDataOpenHelper helper ; 
	/**
	 * Shared between calls of getCountByType, which is synchronized so two threads cannot
	 * overwrite each other's cursor or count.
	 */
	private Cursor cursor;
	private int count;
	/**
	 * 添加数据库helper对象
	 * @param context 上下文
	 */
	public HealthDataDao(Context context) {
		helper = new HealthDataOpenHelper(context);
		DatabaseManager.initializeInstance(helper);
	}
	
	/**
	 * 添加参数信息
	 * @param healthDataInfo
	 */
	public void addHealthData(HealthDataInfo healthDataInfo){
		//获取数据库链接
		SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
		//添加数据
		ContentValues values = new ContentValues();
		// The getter getTestTime fills the value_time column, which the range query and both sort
		// orders read.
		values.put("ClientId", healthDataInfo.getClientId());
		values.put("ParamType", healthDataInfo.getParamType());
		values.put("value", healthDataInfo.getValue());
		values.put("value_time", healthDataInfo.getTestTime());
		sql.insert(HealthDataOpenHelper.TABLE, null, values);
		DatabaseManager.getInstance().closeDatabase();
	}
	/**
	 * 查找所有健康数据
	 */
	public List<HealthDataInfo> findAllHealthData(String ClientId,String type){
		List<HealthDataInfo> pressList = new ArrayList<HealthDataInfo> ();
		//获取数据库链接
		SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
		// Oldest first. Rows sort by value_time as text, so chronological order holds only if
		// times share one fixed-width format.
		Cursor c = sql.query(HealthDataOpenHelper.TABLE, new String[]{"value","value_time"}, "ClientId=? AND ParamType=?", new String[]{ClientId,type}, null, null, "value_time asc");
		while(c.moveToNext()){
			String value = c.getString(0);
			String value_time=c.getString(1);
			HealthDataInfo info = new HealthDataInfo(ClientId,type,value,value_time);
			pressList.add(info);
		}
		c.close();
		DatabaseManager.getInstance().closeDatabase();
		return pressList;
		
	}
	/**
	 * 查找某一时间段的所有健康数据
	 */
	public List<HealthDataInfo> findTimeHealthData(String ClientId,String type,String startTime,String endTime){
		List<HealthDataInfo> pressList = new ArrayList<HealthDataInfo> ();
		//获取数据库链接
		SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
		// Both bounds are inclusive and compared as text, so startTime and endTime must use the
		// stored value_time format. Results come newest first, unlike findAllHealthData.
		Cursor c = sql.query(HealthDataOpenHelper.TABLE, new String[]{"value","value_time"}, "ClientId=? and ParamType=? and value_time>=? and value_time<=?", 
					   new String[]{ClientId,type,startTime,endTime}, null, null,
					   "value_time desc", null);
		while(c.moveToNext()){
			String value = c.getString(0);
			String value_time=c.getString(1);
			HealthDataInfo info = new HealthDataInfo(ClientId,type,value,value_time);
			pressList.add(info);
		}
		c.close();
		DatabaseManager.getInstance().closeDatabase();
		return pressList;
		
	}
	/**
	 * 统计某个健康数据的总个数
	 */
	public synchronized int getCountByType(String ClientId,String type) {
		//获取数据库链接
		SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
		cursor = sql
		.query(HealthDataOpenHelper.TABLE,
		new String[] { "value","value_time" }, "ClientId=? AND ParamType=?",
		new String[] { ClientId,type }, null, null, "value_time desc");
		// Only the row count is needed; the selected columns are never read.
		count = cursor.getCount();
		cursor.close();
		DatabaseManager.getInstance().closeDatabase();
		return count;
	}
}
