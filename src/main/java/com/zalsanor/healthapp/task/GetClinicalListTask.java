/*
 * Looks up a guide list by id and search name, then sends what 0 to the handler. The obj is the
 * parsed JSON array on success, or null when the reply is "-1" or empty. The constructor's loading
 * dialog is dismissed first. A reply that is neither but fails to parse is only printed, so no
 * message is sent.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;

public class GetClinicalListTask extends AsyncTask<String, Void, String> {
	
	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	private String serachName;
	private String id;

	public GetClinicalListTask(Handler handler,Context context,String id,String serachName) {
		this.context = context;
		this.handler = handler;
		this.serachName = serachName;
		this.id = id;
		
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();	
		
	}


	@Override
	protected String doInBackground(String... arg0) {
	      HealthWebService eHealthWebService = new HealthWebService();
	      s = eHealthWebService.GetClinicalList(id,serachName);
		return s;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
		spotsDialog.dismiss();
		// An empty reply is handled the same way as "-1": both mean no result and both send null.
		if (!result.equals("-1")&&!result.equals("")) {
			if(handler!=null){
				try {
				  JSONArray array = new JSONArray(result);
				  handler.sendMessage(handler.obtainMessage(0, array));
				} catch (Exception e) {
					e.printStackTrace();
				}
				}

		}else {
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(0, null));
			}
			
		}
	}
}
