/*
 * Uploads one reading held in a PersonXueNiaoSuanInfo and, on success, stores the server's advice
 * and the reading locally, then asks other screens to refresh. A progress dialog shows from
 * construction. doInBackground sends xueNiaoSuanInfo to the web service. onPostExecute parses the
 * JSON reply, writes preference keys, adds a HealthDataInfo row through HealthDataDao, and sends
 * three broadcasts.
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
import com.zalsanor.healthapp.javabean.PersonXueNiaoSuanInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddXueNiaoSuanTask extends AsyncTask<String, Void, String> {
	private PersonXueNiaoSuanInfo xueNiaoSuanInfo;
	private HealthWebService healthWebService;
	private Context context;
	private String results;
	private String suggest;
	private String comprehensive;
	private SpotsDialog spotsDialog;
	

	public AddXueNiaoSuanTask(PersonXueNiaoSuanInfo xueNiaoSuanInfo, Context context) {
		this.xueNiaoSuanInfo = xueNiaoSuanInfo;
		this.context = context;
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String result = healthWebService.upXueNiaoSuanInfo(xueNiaoSuanInfo);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A reply of "-1" is a failed upload; nothing is stored and no broadcast is sent.
		if ("-1".equals(result)) {
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// Each element overwrites the three advice fields, so only the last one counts. An
				// empty array leaves them null and they are still stored; an unparseable reply or
				// a missing key ends in the failure toast.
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
				// No ClientId in these keys: the latest blood uric acid advice is shared by all
				// clients.
				PreferenceUtils.setPrefString(context, "血尿酸本次建议", suggest);
				PreferenceUtils.setPrefString(context, "血尿酸总体建议", results);
				PreferenceUtils.setPrefString(context, "血尿酸综合建议", comprehensive);
				// 存储血尿酸数据
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+"血尿酸", xueNiaoSuanInfo.getBLOOD_UA());
				// The date is the text before the first space of getDATA_DATE(), e.g. "D T" gives
				// "D". It is stored under ClientId + current DeviceType + "时间", while the database
				// row keeps the full string.
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId
							+ DeviceFeedbackActivity.DeviceType + "时间",xueNiaoSuanInfo.getDATA_DATE().split(" ")[0]);
				// 组合血尿酸数据
				String value = "血尿酸-" + xueNiaoSuanInfo.getBLOOD_UA();
				// 将血尿酸测试数据存储到数据库
				HealthDataInfo info_db = new HealthDataInfo(DeviceFeedbackActivity.ClientId, "1",value, xueNiaoSuanInfo.getDATA_DATE());
				HealthDataDao dao = new HealthDataDao(context);
				dao.addHealthData(info_db);
				
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				spotsDialog.dismiss();
				
				// 发广播更新通知界面
				Intent intent1 = new Intent();
				// The three broadcasts follow the local writes and are reached only on success.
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
