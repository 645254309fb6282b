/*
 * Uploads one health measurement and, on success, keeps the server's advice and the reading
 * locally, then tells other screens to refresh. doInBackground sends healthDataInfo. onPostExecute
 * takes the Suggest, Results and Comprehensive strings from the JSON reply. It then uses the
 * static DeviceFeedbackActivity.DeviceType to choose which preference keys receive the advice and
 * reading, adds a HealthDataInfo row through HealthDataDao, and sends three broadcasts. The local
 * copy comes from needed, not from healthDataInfo, so the two must describe the same reading for
 * the local and uploaded records to agree.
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
import com.zalsanor.healthapp.javabean.Needed;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddHealthTask extends AsyncTask<String, Void, String> {
	private HealthDataInfo healthDataInfo;
	private Needed needed;
	private HealthWebService healthWebService;
	private Context context;
	private String results;
	private String suggest;
	private String comprehensive;
	private SpotsDialog spotsDialog;
	

	/**
	 * The progress dialog appears when the task is constructed, not when it is executed. Each of
	 * the three outcomes in onPostExecute (failure reply, parse error, success) dismisses it.
	 */
	public AddHealthTask(HealthDataInfo healthDataInfo,Needed needed, Context context) {
		this.healthDataInfo = healthDataInfo;
		this.needed=needed;
		this.context = context;
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String result = healthWebService.upHealthInfo(healthDataInfo);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A "-1" reply counts as a failed upload: it toasts, closes the dialog, stores nothing and
		// sends no broadcast.
		if ("-1".equals(result)) {
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// Only the last element's fields survive the loop. On an empty array the three
				// advice fields stay null and are still written below; a parse failure is
				// reported as a failed upload and nothing is stored.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject aObj = jsonArray.getJSONObject(i);
					suggest = aObj.getString("Suggest");	
					results = aObj.getString("Results");
					comprehensive = aObj.getString("Comprehensive");
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
				spotsDialog.dismiss();
				return;
			}
			// 获取体检时间，存储到share
			String []times=needed.getTime().split(" ");
			// DeviceType and ClientId are read here, when the reply arrives, not when the task
			// began. A type matching none of the four branches stores nothing but still toasts
			// success and sends the broadcasts.
			if ("血糖".equals(DeviceFeedbackActivity.DeviceType)) {
				// Advice keys carry no ClientId, so each device type keeps a single latest advice,
				// whichever client uploaded it.
				PreferenceUtils.setPrefString(context, "血糖本次建议", suggest);
				PreferenceUtils.setPrefString(context, "血糖总体建议", results);
				PreferenceUtils.setPrefString(context, "血糖综合建议", comprehensive);
				// 存储血糖数据
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+ needed.getBloodSugerType(),needed.getBloodSugerValue());
				// 存储体检时间
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+ DeviceFeedbackActivity.DeviceType+ needed.getBloodSugerType()+ "时间", times[0]);
				//组合血糖数据
				String value=needed.getBloodSugerType()+"-"+needed.getBloodSugerValue();
				// Only in this branch are the reading and its date also keyed by sugar type, so
				// each type keeps its own latest value. The row value joins type and reading with
				// a hyphen, e.g. type A and value 5.6 give "A-5.6", and the row keeps the full
				// time, not just the date.
				HealthDataInfo info_db=new HealthDataInfo(DeviceFeedbackActivity.ClientId,"4", value,needed.getTime());	
				HealthDataDao dao=new HealthDataDao(context);
	        	dao.addHealthData(info_db);
			} else if ("血压".equals(DeviceFeedbackActivity.DeviceType)) {
				PreferenceUtils.setPrefString(context, "血压本次建议", suggest);
				PreferenceUtils.setPrefString(context, "血压总体建议", results);
				PreferenceUtils.setPrefString(context, "血压综合建议", comprehensive);
				//存储血压数据
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+ "收缩压", needed.getSystolicPressure());
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+ "舒张压", needed.getDiastolicPressure());
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+ "心率", needed.getHeartbeat());
				// 存储体检时间
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+ DeviceFeedbackActivity.DeviceType+ "时间", times[0]);
				//组合血压数据
				String value="收缩压-"+needed.getSystolicPressure()+",舒张压-"+needed.getDiastolicPressure()+",心率-"+needed.getHeartbeat();
				// The row value packs all three readings, e.g. 120, 80 and 70 give
				// "收缩压-120,舒张压-80,心率-70".
				HealthDataInfo info_db=new HealthDataInfo(DeviceFeedbackActivity.ClientId,"2", value,needed.getTime());	
				HealthDataDao dao=new HealthDataDao(context);
	        	dao.addHealthData(info_db);
			} else if ("体重".equals(DeviceFeedbackActivity.DeviceType)) {
				PreferenceUtils.setPrefString(context, "体重本次建议", suggest);
				PreferenceUtils.setPrefString(context, "体重总体建议", results);
				PreferenceUtils.setPrefString(context, "体重综合建议", comprehensive);
				//存储体重数据
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+ "体重", needed.getWeight());
				// 存储体检时间
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+ DeviceFeedbackActivity.DeviceType+ "时间", times[0]);
				String value="体重-"+needed.getWeight();
				HealthDataInfo info_db=new HealthDataInfo(DeviceFeedbackActivity.ClientId,"5", value,needed.getTime());	
				HealthDataDao dao=new HealthDataDao(context);
	        	dao.addHealthData(info_db);
			} else if ("血氧".equals(DeviceFeedbackActivity.DeviceType)) {
				PreferenceUtils.setPrefString(context, "血氧本次建议", suggest);
				PreferenceUtils.setPrefString(context, "血氧总体建议", results);
				PreferenceUtils.setPrefString(context, "血氧综合建议", comprehensive);
				//存储血氧数据
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"血氧饱和度", needed.getBloodOxygenValue());
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId+"脉率", needed.getBloodOxygenHeartBeat());
				// 存储体检时间
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+ DeviceFeedbackActivity.DeviceType+ "时间", times[0]);
				//组合血氧数据
				String value="血氧饱和度-"+needed.getBloodOxygenValue()+",脉率-"+needed.getBloodOxygenHeartBeat();
				HealthDataInfo info_db=new HealthDataInfo(DeviceFeedbackActivity.ClientId,"8", value,needed.getTime());	
				HealthDataDao dao=new HealthDataDao(context);
	        	dao.addHealthData(info_db);
				
			}
			Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
			
			// 发广播更新通知界面
			Intent intent1 = new Intent();
			// The three broadcasts carry no extras and go out only after the preference and
			// database writes above.
			intent1.setAction("com.zalsanor.refresh");
			context.sendBroadcast(intent1);
			
			//状态检测界面刷新
			Intent intent11 = new Intent();
			intent11.setAction("com.zalsanor.StateTestFragment");
			context.sendBroadcast(intent11);
			//历史记录界面刷新
			Intent intent21 = new Intent();
			intent21.setAction("com.zalsanor.History");
			context.sendBroadcast(intent21);
		}
	}
}
