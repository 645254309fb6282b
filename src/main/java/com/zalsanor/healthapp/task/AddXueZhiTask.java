/*
 * Uploads one blood-lipid record to the web service on a background thread, then acts on the reply
 * on the UI thread. The constructor shows a loading dialog, so the task must be built on the UI
 * thread, and every branch of onPostExecute dismisses it. A reply of "-1", or one that fails to
 * parse as a JSON array, ends with a failure toast. Otherwise the advice strings from the reply
 * and the four readings are written to preferences, the record is added to the local database, and
 * three broadcasts ask other screens to refresh.
 */
package com.zalsanor.healthapp.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zalsanor.healthapp.DeviceFeedbackActivity;
import com.zalsanor.healthapp.db.dao.HealthDataDao;
import com.zalsanor.healthapp.dialog.SpotsDialog;
import com.zalsanor.healthapp.javabean.HealthDataInfo;
import com.zalsanor.healthapp.javabean.PersonXueZhiInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddXueZhiTask extends AsyncTask<String, Void, String>{
	
	private PersonXueZhiInfo xueZhiInfo;     //血脂信息实体类
	private HealthWebService healthWebService;
	private Context context;
	/**
	 * These three fields are filled from the reply's Suggest, Results and Comprehensive keys; when
	 * the array holds several objects, only the last one's values survive the loop.
	 */
	private String suggest;
	private String results;
	private String comprehensive;
	private SpotsDialog spotsDialog;

	public AddXueZhiTask(PersonXueZhiInfo xueZhiInfo,Context context){
		this.xueZhiInfo = xueZhiInfo;
		this.context = context;
		
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();
	}
	
	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		// Runs off the UI thread; whatever string the service returns, including "-1", reaches
		// onPostExecute unchanged.
		String str = healthWebService.upXueZhiInfo(xueZhiInfo);
		
		return str;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if("-1".equals(result)){
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
		}else{
			
			try{
				// Any parse failure or missing key jumps to the catch, which returns before
				// anything is saved; an empty array skips the loop and leaves the three advice
				// fields null when they are stored.
				JSONArray jsonArray=new JSONArray(result);
				for(int i=0;i<jsonArray.length();i++){
					JSONObject  aObj = jsonArray.getJSONObject(i);
					suggest=aObj.getString("Suggest");
					results=aObj.getString("Results");
					comprehensive=aObj.getString("Comprehensive");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
				spotsDialog.dismiss();
				return;
			}			
			
			//保存同步上传之后的健康建议
			PreferenceUtils.setPrefString(context, "血脂本次建议", suggest);
			PreferenceUtils.setPrefString(context, "血脂总体建议", results);
			PreferenceUtils.setPrefString(context, "血脂综合建议", comprehensive);
			
			// Each reading key starts with the current ClientId, so every client keeps its own
			// last values.
			PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"总胆固醇", xueZhiInfo.getTC());
			PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"甘油三酯", xueZhiInfo.getTG());
			PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"高密度脂蛋白胆固醇", xueZhiInfo.getHDL_C());
			PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"低密度脂蛋白胆固醇", xueZhiInfo.getLDL_C());
			// Only the text before the first space of DATA_DATE is kept, dropping any part after
			// it.
			PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+DeviceFeedbackActivity.DeviceType+"时间", xueZhiInfo.getDATA_DATE().split(" ")[0]);
			
			// Builds one summary string of four name-value pairs joined by commas; this is what
			// the local database row holds.
			String value = "总胆固醇-"+xueZhiInfo.getTC()+",甘油三酯-"+xueZhiInfo.getTG()+",高密度脂蛋白胆固醇-"+xueZhiInfo.getHDL_C()+",低密度脂蛋白胆固醇-"+xueZhiInfo.getLDL_C();
			
			// The second constructor argument is the fixed string "0" for every record saved here.
			HealthDataInfo info_db = new HealthDataInfo(DeviceFeedbackActivity.ClientId,"0", value, xueZhiInfo.getDATA_DATE());
			//将血脂数据存储到数据库
			HealthDataDao dao = new HealthDataDao(context);
			dao.addHealthData(info_db);
			
			Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
			
			//血脂上传成功后刷新界面
			Intent intent = new Intent();
	        intent.setAction("com.zalsanor.refresh");
	        context.sendBroadcast(intent);
      
	        
	        Intent intent11 = new Intent();
	        intent11.setAction("com.zalsanor.StateTestFragment");
	        context.sendBroadcast(intent11);
	        
	        Intent intent21 = new Intent();
	        intent21.setAction("com.zalsanor.History");
	        context.sendBroadcast(intent21);
		}
	}	
}
