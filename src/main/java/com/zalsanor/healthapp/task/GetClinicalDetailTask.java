/*
 * Fetches one guide's detail by id, reads the first object of the returned JSON array into a
 * ClinicalGuideDetialInfo, and sends it to the handler as what 0. The constructor shows a loading
 * dialog that onPostExecute dismisses at once. A "-1" reply shows a no-data toast. A parse failure
 * or a missing key is only printed, so in that case the handler gets no message at all.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.ClinicalGuideDetialInfo;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指南详情
 *
 */
public class GetClinicalDetailTask extends AsyncTask<String, Void, String> {

	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	
	private String id;

	public GetClinicalDetailTask(Handler handler, Context context, String id) {
		this.context = context;
		this.handler = handler;
		this.id = id;

		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0) {

		HealthWebService eHealthWebService = new HealthWebService();
		s = eHealthWebService.GetClinicalDetail(id);

		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if (result.equals("-1")) {

			Toast.makeText(context, "无数据", Toast.LENGTH_SHORT).show();

		} else {
			if (handler != null) {
				try {
					/**
					 * 获取指南详情需要的字段
					 */
					String clinicalGuideTitle = null;
					String clinicalGuideContent1 = null;
					String clinicalGuideContent2 =null;
					String clinicalGuideBigContent = null;
					String clinicalGuideUrl = null;
					String pdfAccess = null;  

					// The reply is an array but only index 0 is used; an empty array throws
					// JSONException here and no message is sent.
					JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
					clinicalGuideTitle = jsonObject.getString("Guide_Title");
					// Guide_Author and Data_Source are passed as the second and third constructor
					// arguments, in that order.
					clinicalGuideContent1 = jsonObject.getString("Guide_Author");
					clinicalGuideContent2 = jsonObject.getString("Data_Source");
					clinicalGuideBigContent = jsonObject.getString("Contents");
					clinicalGuideUrl = jsonObject.getString("File_Name");
					// getString throws when a key is absent, so every key read here must be
					// present for the handler to receive anything.
					pdfAccess = jsonObject.getString("pdfAccess");
					ClinicalGuideDetialInfo info = new ClinicalGuideDetialInfo(clinicalGuideTitle, clinicalGuideContent1,clinicalGuideContent2,clinicalGuideBigContent,clinicalGuideUrl,pdfAccess);
					handler.sendMessage(handler.obtainMessage(0, info ));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
