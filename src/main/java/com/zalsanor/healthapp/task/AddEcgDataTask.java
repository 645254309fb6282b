/*
 * Uploads a client's ECG data off the UI thread and passes the server reply to a Handler. The
 * constructor shows a progress dialog straight away. doInBackground calls the web service.
 * onPostExecute dismisses the dialog, then either toasts on a "-1" reply or posts the reply,
 * parsed as a JSON array, under the message code.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONException;

public class AddEcgDataTask extends AsyncTask<String, Void, String> {
	int code;
	private HealthWebService healthWebService;
	private Context context;
	Handler handler;
	private String results;
	private SpotsDialog spotsDialog;
	String data;
	String ClientId;

	public AddEcgDataTask(Handler handler, int code, String ClientId,
			String data, String result, Context context) {
		this.context = context;
		this.handler = handler;
		this.code = code;
		this.results = result;
		this.data = data;
		this.ClientId = ClientId;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String result = healthWebService.AddEcgData(ClientId, data, results);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		spotsDialog.dismiss();
		if ("-1".equals(result)) {
			Toast.makeText(context, "获取失败,请重新获取", Toast.LENGTH_SHORT).show();
		} else {
			System.out.println("@@@@@@@@@    " + result);

			// With a null handler, a successful reply produces no message at all, not even a null
			// one.
			if (handler != null) {
				try {
					JSONArray array= new JSONArray(result);
					handler.sendMessage(handler.obtainMessage(code, array));
				} catch (JSONException e) {
					e.printStackTrace();
					//如果有错误，就传空对象过去
					handler.sendMessage(handler.obtainMessage(code, null));
				}
			}
		}

	}
}
