/*
 * Opens a native doctor-tool screen from a webview call, passing the phone number in argument 1,
 * then immediately returns an empty JSON object to the callback.
 */
package com.solrevik.doctor.plugin;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.zalsanor.healthapp.utils.TransferUitl;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class LoginPlugin extends StandardFeature {

	public void danan(IWebview pWebview, JSONArray array){
		Context mApplicationContext = this.mApplicationContext;

		// An empty Gson object, so the callback body is always "{}".
		JsonObject retJSONObj = new JsonObject();
		String CallBackID = array.optString(0);
		String phone = array.optString(1);
		Activity activity = pWebview.getActivity();
		TransferUitl.showActivity(activity,phone,TransferUitl.doctorToolActivity);
		JSUtil.execCallback(pWebview, CallBackID, retJSONObj.toString(), JSUtil.OK, false);
	}
}
