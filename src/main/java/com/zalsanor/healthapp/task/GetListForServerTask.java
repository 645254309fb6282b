package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONObject;

/**
 * 获取服务器列表数据（药品分类）
 */
public class GetListForServerTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String Jsondata;
	SpotsDialog spotsDialog;

	/**
	 * The dialog is shown here, so create the task on the UI thread. The level is already part of
	 * Jsondata; the reply always comes back as what = 0.
	 */
	public GetListForServerTask(Handler handler, Context context, String Jsondata, int level) {
		this.context = context;
		this.handler = handler;
		this.Jsondata = Jsondata;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {
		HealthWebService eHealthWebService = new HealthWebService();
		return eHealthWebService.GetListForServer(Jsondata);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if (handler != null && !"-1".equals(result)) {
			try {
				handler.sendMessage(handler.obtainMessage(0, new JSONObject(result)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
