/*
 * Fetches the department list, which needs no arguments, and sends the parsed JSON array to the
 * handler as what 1. The constructor shows a loading dialog that onPostExecute dismisses first. A
 * "-1" reply, a missing handler or a parse failure sends nothing, so in those cases the receiver
 * gets no message.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;

/**
 * 获取科室列表
 *
 */
public class GetLCDepartmentTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;

	public GetLCDepartmentTask(Handler handler, Context context) {
		this.context = context;
		this.handler = handler;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		HealthWebService eHealthWebService = new HealthWebService();
		s = eHealthWebService.GetLCDepartment();

		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if (!result.equals("-1")) {
			if (handler != null) {
				try {
					JSONArray array = new JSONArray(result);
					handler.sendMessage(handler.obtainMessage(1, array));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
