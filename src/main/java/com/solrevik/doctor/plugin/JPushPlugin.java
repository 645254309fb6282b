/*
 * Bridges push-message features to JavaScript running in a DCloud webview. Each public method
 * reads a callback id from element 0 of its JSON argument array and delegates to the JPushManager
 * singleton, or to Js for chat counts and CacheCleanManager for cleanup. It then answers through
 * JSUtil.execCallback with status OK. Because the status is OK even on failure, scripts must read
 * the "success" field (1 or 0) and the optional "msg" field. init is the method that starts
 * JpushStartService and hands the webview to the manager.
 */
package com.solrevik.doctor.plugin;

import android.content.Intent;
import android.util.Log;

import com.ab.db.storage.AbSqliteStorage;
import com.easemob.applib.utils.Js;
import com.solrevik.doctor.manager.JPushManager;
import com.solrevik.doctor.service.JpushStartService;
import com.solrevik.doctor.utils.CacheCleanManager;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type parameter T only types the page map returned by queryMessagePage in selectAllData.
 */
public class JPushPlugin<T> extends StandardFeature {
	
	private static final String tag = "JPushPlugin";
	
	/**
	 * Arguments are [callbackId, alias, comma-separated tags]. For example, "a,b,a" becomes the
	 * set {a, b}, because the HashSet drops duplicates. An empty third argument yields a set
	 * holding one empty string.
	 */
	public void init(IWebview pWebview, JSONArray array){
		Intent intent = new Intent(mApplicationContext, JpushStartService.class);
		mApplicationContext.startService(intent);
		String CallBackID = array.optString(0);
		String alias = array.optString(1);
		String[] list = array.optString(2).split(",");
		Set<String> tags = new HashSet<String>();
		if(list != null){
			for(String s : list){
				tags.add(s);
			}
			// The webview is given to the manager before push is initialised with the alias and
			// tag set.
			JPushManager.getInstance().addWebView(pWebview);
			JPushManager.getInstance().initJpush(alias,tags);
			JSONObject retJSONObj = new JSONObject();
			try {
				// Here "success" is the string "1", while the other methods put the integer 1, so
				// callers comparing strictly must allow for both.
				retJSONObj.put("success","1");
			} catch (JSONException e) {
				Log.e(tag, "初始化失败");
			}
			JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
		}
	}
	
	
	/**
	 * Arguments are [callbackId, messageId]. A non-numeric id throws NumberFormatException inside
	 * the try, so it comes back as success 0 with the exception text in "msg".
	 */
	public void updateStatus(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		String id = array.optString(1);
		JSONObject retJSONObj = new JSONObject();
		try {
			int flag = JPushManager.getInstance().updateMsgStatus(Integer.parseInt(id));
			retJSONObj = new JSONObject();
			// A positive return from updateMsgStatus counts as success. Zero or less reports
			// success 0 with a fixed message.
			if(flag > 0){
				retJSONObj.put("success",1);
			}else{
				retJSONObj.put("success",0);
				retJSONObj.put("msg","数据更新失败：");
			}
		} catch (Exception e) {
			try {
				retJSONObj.put("success",0);
				retJSONObj.put("msg","数据更新失败："+e.getMessage());
			} catch (JSONException e1) {
				Log.e(tag, "数据更新失败");
			}
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	/**
	 * Element 1 must be a JSON array string with limit first and offset second. For example,
	 * "[20,40]" asks for 20 rows starting at 40.
	 */
	public void selectAllData(IWebview pWebview, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		String CallBackID = array.optString(0);
		try {
			JSONArray newArray = new JSONArray(array.optString(1));
			int limit=  newArray.getInt(0);
			int offest=  newArray.getInt(1);
			Map<String, T> map = JPushManager.getInstance().queryMessagePage(limit,offest);
			retJSONObj.put("success",1);
			// "data" carries Map.toString output in {key=value} form, not nested JSON, so the
			// script receives a plain string.
			retJSONObj.put("data",map.toString());
		}catch (Exception e) {
			try {
				retJSONObj.put("success",0);
				retJSONObj.put("msg","查询失败");
			} catch (JSONException e1) {
				Log.e(tag, "查询失败");
			}
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	public void selectUnreadOrReadedData(IWebview pWebview, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		String CallBackID = array.optString(0);
		try {
			// The unread order-message count from the push store is added to the unread chat
			// total. For example, 3 orders and 2 chats give count 5.
			int orderCount = JPushManager.getInstance().getUnReadMsgCount();
			int chatcount = Js.getInstance().getUnreadMsgCountTotal();
			retJSONObj.put("ordercount",orderCount);
			retJSONObj.put("chatcount",chatcount);
			retJSONObj.put("count",chatcount+orderCount);
			retJSONObj.put("success",1);
		}catch (Exception e) {
			try {
				retJSONObj.put("success",0);
				retJSONObj.put("msg","数据更新失败"+e.getMessage());
			} catch (JSONException e1) {
				Log.e(tag, "查询未读数据失败");
			}
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	/**
	 * The id is parsed as an int. "count" is returned in both branches, and "success" is 1 only
	 * when at least one row was deleted.
	 */
	public void deleteDataById(IWebview pWebview, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		String CallBackID = array.optString(0);
		try {
			int id = Integer.parseInt(array.optString(1));
			int count = JPushManager.getInstance().deleteDataById(id);
			if(count>0){
				retJSONObj.put("count",count);
				retJSONObj.put("success",1);
			}else{
				retJSONObj.put("count",count);
				retJSONObj.put("success",0);
			}
		}catch (Exception e) {
			try {
				retJSONObj.put("success",0);
				retJSONObj.put("msg","删除失败"+e.getMessage());
			} catch (JSONException e1) {
				Log.e(tag, "删除失败");
			}
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	/**
	 * Same contract as deleteDataById, but the id is parsed as a long, so values beyond the int
	 * range are accepted.
	 */
	public void deleteDataByNoId(IWebview pWebview, JSONArray array){
		JSONObject retJSONObj = new JSONObject();
		String CallBackID = array.optString(0);
		try {
			long id = Long.parseLong(array.optString(1));
			int count = JPushManager.getInstance().deleteDataByNoId(id);
			if(count>0){
				retJSONObj.put("count",count);
				retJSONObj.put("success",1);
			}else{
				retJSONObj.put("count",count);
				retJSONObj.put("success",0);
			}
		}catch (Exception e) {
			try {
				retJSONObj.put("success",0);
				retJSONObj.put("msg","删除失败"+e.getMessage());
			} catch (JSONException e1) {
				Log.e(tag, "删除失败");
			}
		}
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public void stopPush(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		JSONObject retJSONObj = new JSONObject();
		// Success is set before stopPush runs, so the reply does not reflect whether stopping
		// actually took effect.
		try {
			retJSONObj.put("success", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JPushManager.stopPush(pWebview.getActivity());
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	public void resumePush(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		JSONObject retJSONObj = new JSONObject();
		try {
			retJSONObj.put("success", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JPushManager.resumePush(pWebview.getActivity());
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
	public AbSqliteStorage mAbSqliteStorage = null;
	/**
	 * Clears the app databases through CacheCleanManager, then calls resumePush, and replies
	 * success 1 regardless of either outcome.
	 */
	public void cleanCacheData(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		JSONObject retJSONObj = new JSONObject();
		CacheCleanManager.cleanDatabases(pWebview.getActivity());
		try {
			retJSONObj.put("success", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JPushManager.resumePush(pWebview.getActivity());
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
	
}
