/*
 * Sends a customer's name, gender, birthday, phone number and GUID to the web service. From the
 * reply it stores the first returned client's id, name, gender, birth and phone in preferences.
 * The dialog shown by the constructor is dismissed first in onPostExecute. A "-1" reply only shows
 * a failure toast. After storing, a given handler receives the raw reply string as what 1; without
 * a handler, TransferUitl.showActivity is called with the phone number and the code 7.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.PersonInfo;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.utils.TransferUitl;
import com.zalsanor.healthapp.webservice.HealthWebService;

/**
 * 通过手机号获取客户信息
 */
public class GetClientModelByPhoneResponseTask extends AsyncTask<String, Void, String> {
	
	Context context;
	Handler handler;
	String s = "";
	SpotsDialog spotsDialog;
	String PhoneNumber;
	
	private String CustomerName;
	private String Gender;
	private String Birthday;
	String GUID;
	
		

	public GetClientModelByPhoneResponseTask(Handler handler,Context context,String CustomerName,String Gender,String Birthday,String PhoneNumber,String GUID) {
		this.context = context;
		this.handler = handler;
		
		this.CustomerName = CustomerName;
		this.Gender = Gender;
		this.Birthday = Birthday;
		this.PhoneNumber = PhoneNumber;
		this.GUID = GUID;
		
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();		
	}


	@Override
	protected String doInBackground(String... arg0) {
	      HealthWebService eHealthWebService = new HealthWebService();
	      s = eHealthWebService.GetClientModelByPhoneNEW(CustomerName,Gender,Birthday,PhoneNumber,GUID);
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if(result.equals("-1")){
			Toast.makeText(context, "上传失败", Toast.LENGTH_LONG).show();
		}else{
			// Only data.get(0) is read, so the reply must map to a PersonInfo whose data list has
			// at least one entry.
			PersonInfo personInfo = AnalysisJson.json2Bean(result,PersonInfo.class);
			PreferenceUtils.setPrefString(context, "Customer_ID", personInfo.data.get(0).Customer_ID);
			PreferenceUtils.setPrefString(context, "Customer_Name", personInfo.data.get(0).Customer_Name);
			PreferenceUtils.setPrefString(context, "Gender", personInfo.data.get(0).Gender);
			PreferenceUtils.setPrefString(context, "Birth", personInfo.data.get(0).Birth);
			PreferenceUtils.setPrefString(context, "Phone_Number", personInfo.data.get(0).Phone_Number);
			// Preferences are written before either branch runs, so both the handler path and the
			// activity path see the stored values.
			if(handler!=null){
				handler.sendMessage(handler.obtainMessage(1, result));
			} else {
				TransferUitl.showActivity(context, personInfo.data.get(0).Phone_Number, 7);
			}
		}
	}
}
