/*
 * Uploads one reading held in a PersonTiWenInfo and, on success, caches the server's advice and
 * the reading, then notifies other screens. The constructor shows a progress dialog, and
 * doInBackground hands tiWenInfo to the web service. onPostExecute parses the advice out of the
 * JSON reply, writes it and the reading to preferences, adds a HealthDataInfo row through
 * HealthDataDao, and sends three broadcasts.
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
import com.zalsanor.healthapp.javabean.PersonTiWenInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTiWenTask extends AsyncTask<String, Void, String> {
	private PersonTiWenInfo tiWenInfo;
	private HealthWebService healthWebService;
	private Context context;
	private String results;
	private String suggest;
	private String comprehensive;
	private SpotsDialog spotsDialog;
	

	/**
	 * The dialog is shown during construction, before execute is called; onPostExecute closes it
	 * on failure, on a parse error and on success.
	 */
	public AddTiWenTask(PersonTiWenInfo tiWenInfo, Context context) {
		this.tiWenInfo = tiWenInfo;
		this.context = context;
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String result = healthWebService.upTiWenInfo(tiWenInfo);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// On a "-1" reply the task toasts, dismisses and returns without storing or broadcasting
		// anything.
		if ("-1".equals(result)) {
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// Only the last array element's advice survives. An empty array leaves the fields
				// null, and they are stored that way; a parse error is a failed upload.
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
				// The advice keys omit ClientId, so one latest advice is kept for all clients.
				PreferenceUtils.setPrefString(context, "体温本次建议", suggest);
				PreferenceUtils.setPrefString(context, "体温总体建议", results);
				PreferenceUtils.setPrefString(context, "体温综合建议", comprehensive);
				// 存储体温数据
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+"体温", tiWenInfo.getTem());
				// The key is ClientId + current DeviceType + "时间". Only the date part before the
				// first space of getDatadate() is stored, so "D T" is stored as "D", whereas the
				// row added below keeps the whole string.
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId
							+ DeviceFeedbackActivity.DeviceType + "时间",tiWenInfo.getDatadate().split(" ")[0]);
				// 组合体温数据
				String value = "体温-" + tiWenInfo.getTem();
				// 将体温测试数据存储到数据库
				HealthDataInfo info_db = new HealthDataInfo(DeviceFeedbackActivity.ClientId, "6",value, tiWenInfo.getDatadate());
				HealthDataDao dao = new HealthDataDao(context);
				dao.addHealthData(info_db);
				
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				spotsDialog.dismiss();
				
				// 发广播更新通知界面
				Intent intent1 = new Intent();
				// Refresh broadcasts go out only after the local writes, and only when the reply
				// parsed.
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
