/*
 * Fetches the attachments of one client id from the web service and passes the parsed JSON array
 * to the caller's Handler as message what 0. The constructor shows a loading dialog, and
 * onPostExecute dismisses it before doing anything else. On a "-1" reply, or when no handler was
 * given, no message is sent.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取客户附件
 *
 */
public class GetClientAttachmentTask extends AsyncTask<String, Void, String> {
	
	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	String remarks;
	String organId;
	String ClientId;

	public GetClientAttachmentTask(Handler handler,Context context,String ClientId) {
		this.context = context;
		this.handler = handler;
		this.ClientId = ClientId;
		
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();	
		
	}


	@Override
	protected String doInBackground(String... arg0) {
	      HealthWebService eHealthWebService = new HealthWebService();
	      s = eHealthWebService.GetClientAttachment(ClientId);
		return s;
	}

	@Override
	protected void onPostExecute(String result){
		super.onPostExecute(result);
		spotsDialog.dismiss();
		// result is dereferenced directly, so the service call has to return a non-null string.
		if (!result.equals("-1")) {
			if(handler!=null){
				try {
				  JSONArray array = new JSONArray(result);
				  handler.sendMessage(handler.obtainMessage(0, array));
				} catch (JSONException e) {
					e.printStackTrace();
					// An answer that doesn't parse gives what = 0 with a null obj instead.
					handler.sendMessage(handler.obtainMessage(0, null));
				}
				}

		}
	}
}
