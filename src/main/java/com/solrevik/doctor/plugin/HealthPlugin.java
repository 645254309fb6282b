/*
 * Bridge methods that open native health screens through TransferUitl, using a phone number and
 * type taken from the page, and most reply at once with an empty JSON object. showDeviceActivity
 * parses a five-field nested array, reads the stored "userInfo" preference and posts a patient
 * lookup. getPersonInfo parses a seven-field array and replies only later, when TransferUitl
 * delivers results to a Handler.
 */
package com.solrevik.doctor.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.manager.RequestManager;
import com.google.gson.JsonObject;
import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.user.UserSession;
import com.solrevik.doctor.network.RequestApi;
import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.zalsanor.healthapp.javabean.FunctionInfo;
import com.zalsanor.healthapp.utils.TransferUitl;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthPlugin extends StandardFeature {
	private static final String tag = "HealthPlugin";

	public void danan(IWebview pWebview, JSONArray array) {
		final Context mApplicationContext = this.mApplicationContext;
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		final String phone = array.optString(1);

		Activity activity = pWebview.getActivity();
		// Opens the doctor tool screen for the given phone number.
		TransferUitl.showActivity(activity, phone,
				TransferUitl.doctorToolActivity);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);
	}

	public void showActivity(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		String phone = array.optString(1);
		int type = array.optInt(2);
		Activity activity = pWebview.getActivity();
		TransferUitl.showActivity(activity, phone, type);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);

	}

	public void showDeviceActivity(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		String DeviceId = null;
		String CustomerName = null;
		String Gender = null;
		String Birthday = null;
		int type = -1;
		try {
			// Element 1 must be a JSON array string of device ID, name, gender, birthday and an
			// integer type. A missing or wrongly typed element sends an ERROR callback with the
			// exception message and returns.
			JSONArray newArray = new JSONArray(array.optString(1));
			DeviceId = newArray.getString(0);
			CustomerName = newArray.getString(1);
			Gender = newArray.getString(2);
			Birthday = newArray.getString(3);
			type = newArray.getInt(4);
		} catch (JSONException e1) {
			e1.printStackTrace();
			JSUtil.execCallback(pWebview, CallBackID, e1.getMessage(),
					JSUtil.ERROR, false);
			return;
		}
		Activity activity = pWebview.getActivity();
		// With no stored value the default "" fails to parse, so the lookup below is skipped.
		String info = PrefUtil.getString(activity,
				"userInfo", "");
		String phone = null, phone_num = null;
		int sex = -1;
		try {
			JSONObject jsonObj = new JSONObject(info);
			// memberName, phone and sex must all be present, or the lookup request is skipped.
			phone = jsonObj.getString("memberName");
			phone_num = jsonObj.getString("phone");
			sex = jsonObj.getInt("sex");

			RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {

				@Override
				public void onSuccess(String resp, Map<String, String> params,
						String url, int action) {
					String shouzhenrens = resp;
					try {
						JSONObject jdata = new JSONObject(shouzhenrens);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(String errMsg, String url, int action) {
				}

				@Override
				public void onRequest() {
				}
			};
			
			Map<String, String> param = new HashMap<String, String>();
			// Posts with an empty map under action 15.
			RequestApi.getInstance().RequestByPost("http://api.example:8202/appserver/patient/selectPatient.json", param, requestListener, 15);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Replies OK whether or not the lookup was sent.
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);
	}

	public void getPersonInfo(IWebview pWebview, JSONArray array) {
		final Context mApplicationContext = this.mApplicationContext;
		final String CallBackID = array.optString(0);
		String phone = array.optString(1);
		String CustomerName = null;
		String Gender = null;
		String Birthday = null;
		String phone_num = null;
		String patientId = null;
		String address = null;
		String headimage = null;
		try {
			// Element 1 is parsed as a seven-field array, e.g.
			// ["Ann","F","1990-01-01","123","p1","addr","img"]; any missing element sends ERROR
			// and returns.
			JSONArray newArray = new JSONArray(array.optString(1));
			CustomerName = newArray.getString(0);
			Gender = newArray.getString(1);
			Birthday = newArray.getString(2);
			phone_num = newArray.getString(3);
			patientId = newArray.getString(4);
			address = newArray.getString(5);
			headimage = newArray.getString(6);
		} catch (JSONException e1) {
			e1.printStackTrace();
			JSUtil.execCallback(pWebview, CallBackID, e1.getMessage(),
					JSUtil.ERROR, false);
			return;
		}
		Activity activity = pWebview.getActivity();
		final Map<String, Object> map = new HashMap<String, Object>();

		// Created on the calling thread, so results are handled on that thread's Looper.
		Handler handler = new Handler() {
			ArrayList<FunctionInfo> arrayList = new ArrayList<FunctionInfo>();

			public void handleMessage(Message message) {
				// Only message 0 is handled. A non-empty list gives status 1 with the list as
				// "message" and OK; a null or empty list gives status 0 and ERROR.
				switch (message.what) {
				case 0:
					if (message.obj != null) {
						arrayList = (ArrayList<FunctionInfo>) message.obj;
						if (arrayList.size() != 0) {
							map.put("status", 1);
							map.put("message", arrayList);
							JSUtil.execCallback(pWebview, CallBackID,
									MapFactory.getGson().toJson(map), JSUtil.OK, false);
							// Leaving here keeps a successful result from reaching the status 0
							// branch.
							break;
						}
					}
					map.put("status", 0);
					JSUtil.execCallback(pWebview, CallBackID,
							MapFactory.getGson().toJson(map), JSUtil.ERROR, false);
					break;

				}
			};
		};

		// The answer reaches the page later, through message 0 to the handler.
		TransferUitl.getPersonInfo(handler, activity, CustomerName, Gender, Birthday,
				phone_num, CustomerName, patientId, address, headimage);

	}

	public void jiankang(IWebview pWebview, JSONArray array) {
		final Context mApplicationContext = this.mApplicationContext;
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		String type = array.optString(1);
		String phone = array.optString(2);
		Activity activity = pWebview.getActivity();
		int tempType = 0;
		// "1" maps to healthData and "2" to healthRecord; any other value passes 0.
		if ("1".equals(type)) {
			tempType = TransferUitl.healthData;
		} else if ("2".equals(type)) {
			tempType = TransferUitl.healthRecord;
		}
		TransferUitl.showActivity(activity, phone, tempType);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);
	}

	public void showWeb(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		String title = array.optString(1);
		// Index 1 is the page title and index 2 the URL to show.
		String url = array.optString(2);
		Activity activity = pWebview.getActivity();
		TransferUitl.showHtml5(activity, url, title);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);

	}

	private void getPersonInfo(String phone_num, String CustomerName,
			String Gender, String Birthday) {

		Handler handler = new Handler() {
		};
	}

	/**
	 * 
	 * @param pWebview
	 * @param array
	 *            前端传进来的参数
	 */
	public void peixun(IWebview pWebview, JSONArray array) {
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		// 电话号码
		String phone_num = array.optString(1);
		int type = array.optInt(2);

		Activity activity = pWebview.getActivity();
		// Opens the exam screen for the given phone number.
		TransferUitl.showExam(activity, phone_num);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(),
				JSUtil.OK, false);

	}

}
