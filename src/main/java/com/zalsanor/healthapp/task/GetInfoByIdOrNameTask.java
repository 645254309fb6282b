/*
 * Requests details by drug id, sort id and name, and always answers a present handler with what 1.
 * The obj is the string "-1" on failure, the parsed JSONObject on success, or null when parsing
 * fails, so the receiver has to tell these three cases apart by type. The loading dialog shown by
 * the constructor is dismissed first.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONObject;

/**
 * 获取药品详情 获取检测说明
 *
 */
public class GetInfoByIdOrNameTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	String Drug_Id;
	String Sort_Id;
	String name;
	String remarks;
	String organId;

	public GetInfoByIdOrNameTask(Handler handler, Context context, String Drug_Id, String Sort_Id,String name) {
		this.context = context;
		this.handler = handler;
		this.Drug_Id = Drug_Id;
		this.Sort_Id = Sort_Id;
		this.name = name;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		HealthWebService eHealthWebService = new HealthWebService();
		s = eHealthWebService.GetInfoByIdOrName(Drug_Id, Sort_Id,name);

		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if (result.equals("-1")) {
			// Sends the "-1" string itself rather than null, which keeps it distinct from the
			// parse-failure path below.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1, result));
			}

		} else {
			if (handler != null) {
				try {
					JSONObject array = new JSONObject(result);
					handler.sendMessage(handler.obtainMessage(1, array	));
				} catch (Exception e) {
					e.printStackTrace();
					// An answer that doesn't parse gives what = 1 with a null obj instead.
					handler.sendMessage(handler.obtainMessage(1, null));
				}
			}

		}
	}
}
