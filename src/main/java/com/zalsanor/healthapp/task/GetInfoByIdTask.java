/*
 * Requests details by drug id and sort id, and always answers a present handler with what 0. The
 * obj is the string "-1" on failure, the parsed JSONObject on success, or null when parsing fails,
 * so the receiver must check its type. The loading dialog shown by the constructor is dismissed
 * first.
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
public class GetInfoByIdTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	String Drug_Id;
	String Sort_Id;
	String remarks;
	String organId;

	public GetInfoByIdTask(Handler handler, Context context, String Drug_Id, String Sort_Id) {
		this.context = context;
		this.handler = handler;
		this.Drug_Id = Drug_Id;
		this.Sort_Id = Sort_Id;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		HealthWebService eHealthWebService = new HealthWebService();
		s = eHealthWebService.GetInfoById(Drug_Id, Sort_Id);

		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if (result.equals("-1")) {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(0, result));
			}

		} else {
			if (handler != null) {
				try {
					// The reply must be a single JSON object; an array reply fails here and takes
					// the null path.
					JSONObject array = new JSONObject(result);
					handler.sendMessage(handler.obtainMessage(0, array));
				} catch (Exception e) {
					e.printStackTrace();
					// An answer that doesn't parse gives what = 0 with a null obj instead.
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}

		}
	}
}
