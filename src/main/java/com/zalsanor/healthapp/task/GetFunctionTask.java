/*
 * Fetches the service list for one client id, maps each object of the returned JSON array to a
 * FunctionInfo, and sends the whole list to the handler as what 0. Unlike the other tasks in this
 * package, it shows no loading dialog. A "-1" reply gives a failure toast, and with no handler
 * nothing else happens.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.javabean.FunctionInfo;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.webservice.HealthWebService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务信息
 */

public class GetFunctionTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String s = "";
	String ClientId;
	/**
	 * Filled in onPostExecute; the handler receives this same list instance, which stays empty
	 * when the reply array has no entries.
	 */
	ArrayList<FunctionInfo> arrayList = new ArrayList<FunctionInfo>();

	public GetFunctionTask(Handler handler, Context context, String ClientId) {
		this.context = context;
		this.handler = handler;
		this.ClientId = ClientId;
	}

	@Override
	protected String doInBackground(String... arg0) {
		HealthWebService eHealthWebService = new HealthWebService();
		s = eHealthWebService.GetGetFunction(ClientId);
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result.equals("-1")) {
			Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
		} else {
			if (handler != null) {
				try {
					JSONArray array = new JSONArray(result);
					//数据为空的判读
					if(array.length() > 0){
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							FunctionInfo functionInfo = new FunctionInfo();
							// json2Bean's result replaces the FunctionInfo created on the line
							// above, so that instance is only a placeholder.
							functionInfo = AnalysisJson.json2Bean(jsonObject.toString(),FunctionInfo.class);
							arrayList.add(functionInfo);
						}
					}
					handler.sendMessage(handler.obtainMessage(0, arrayList));
				} catch (JSONException e) {
					e.printStackTrace();
					// An answer that doesn't parse gives what = 0 with a null obj instead.
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}
		}
	}
}
