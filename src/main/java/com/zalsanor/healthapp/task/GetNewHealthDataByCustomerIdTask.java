package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.Needed;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONException;

public class GetNewHealthDataByCustomerIdTask extends AsyncTask<String, Void, String> {

	private HealthWebService healthWebService;
	private HealthDataInfo healthDataInfo;
	private String customerId;
	private String type;
	private Context context;
	private Needed needed;
	private SpotsDialog spotsDialog;
	private String suggest;
	private String results;
	private String comprehensive;
	Handler handler;
	int code;

	/**
	 * code is echoed as the message's what, so one handler can tell several requests apart. type
	 * goes to the service unchanged.
	 */
	public GetNewHealthDataByCustomerIdTask(Handler handler,int code,String customerId,String type,Context context) {
		this.customerId = customerId;
		this.type = type;
		this.context = context;
		this.handler = handler;
		this.code = code;

		// The dialog is shown here, so create the task on the UI thread.
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String str = healthWebService.GetNewHealthDataByCustomerId(customerId, type);
		
		return str;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if("-1".equals(result)){
			Toast.makeText(context, "获取失败,请重新获取", Toast.LENGTH_SHORT).show();
		}else{
			System.out.println("@@@@@@@@@    "+result);
			if(handler!=null) {
				try {
					// A reply that is not a JSON array still sends code, but with a null obj, so
					// receivers must check obj.
					JSONArray array = new JSONArray(result);
					handler.sendMessage(handler.obtainMessage(code, array));
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(code, null));
				}
			}
		}
	}

}
