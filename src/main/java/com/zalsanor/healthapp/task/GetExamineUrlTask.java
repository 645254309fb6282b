/*
 * Asks the web service for a link for one client id and maps the JSON object reply to a
 * FunctionInfo. It then opens that object's URL, titled with its name, through
 * TransferUitl.showHtml5. No handler is involved: the only visible results are a failure toast on
 * "-1" or the opened page. The constructor shows a loading dialog that onPostExecute dismisses
 * first.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.FunctionInfo;
import com.zalsanor.healthapp.utils.AnalysisJson;
import com.zalsanor.healthapp.utils.TransferUitl;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONObject;

/**
 * 获取链接并在网页中打开
 *
 */
public class GetExamineUrlTask extends AsyncTask<String, Void, String> {
	
	Context context;
	String s = "";
	SpotsDialog spotsDialog;
	String remarks;
	String organId;
	String ClientId;

	public GetExamineUrlTask(Context context,String ClientId) {
		this.context = context;
		this.ClientId = ClientId;
		
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();		
	}


	@Override
	protected String doInBackground(String... arg0) {
	      HealthWebService eHealthWebService = new HealthWebService();
	      s = eHealthWebService.GetExamineUrl(ClientId);
		return s;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		spotsDialog.dismiss();
		if(result.equals("-1")){
			Toast.makeText(context, "加载失败！", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// Parsing into a JSONObject first confirms the reply is an object; a non-object
				// reply throws, is printed, and opens nothing. The json2Bean result then replaces
				// the FunctionInfo created just before it.
				JSONObject jsonObject = new JSONObject(result);
				FunctionInfo functionInfo = new FunctionInfo();
				functionInfo = AnalysisJson.json2Bean(jsonObject.toString(),FunctionInfo.class);
				TransferUitl.showHtml5(context,functionInfo.getFunctionUrl(),functionInfo.getFunctionName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
