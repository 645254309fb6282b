/*
 * Uploads one reading held in a PersonTaiXinInfo and, on success, keeps the server's advice and
 * the reading locally, then signals other screens to refresh. The constructor shows a progress
 * dialog, and doInBackground sends taiXinInfo to the web service. onPostExecute reads the advice
 * from the JSON reply, writes preference keys, adds a HealthDataInfo row through HealthDataDao,
 * and sends three broadcasts.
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
import com.zalsanor.healthapp.javabean.PersonTaiXinInfo;
import com.zalsanor.healthapp.utils.PreferenceUtils;
import com.zalsanor.healthapp.webservice.HealthWebService;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddTaiXinTask extends AsyncTask<String, Void, String> {
	private PersonTaiXinInfo taiXinInfo;
	private HealthWebService healthWebService;
	private Context context;
	private String results;
	private String suggest;
	private String comprehensive;
	private SpotsDialog spotsDialog;
	

	public AddTaiXinTask(PersonTaiXinInfo taiXinInfo, Context context) {
		this.taiXinInfo = taiXinInfo;
		this.context = context;
		spotsDialog = new SpotsDialog(context);
		spotsDialog.show();

	}

	@Override
	protected String doInBackground(String... params) {
		healthWebService = new HealthWebService();
		String result = healthWebService.upTaiXinInfo(taiXinInfo);
		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		// A "-1" reply is the failure case: a toast, the dialog closes, and nothing is stored or
		// broadcast.
		if ("-1".equals(result)) {
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_SHORT).show();
			spotsDialog.dismiss();
		} else {
			try {
				JSONArray jsonArray = new JSONArray(result);
				// Only the last element's advice is kept. An empty reply leaves the advice null,
				// and null is stored anyway; an unparseable one is a failed upload.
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
				// These advice keys have no ClientId in them, so the latest advice is shared by
				// all clients.
				PreferenceUtils.setPrefString(context, "胎心仪本次建议", suggest);
				PreferenceUtils.setPrefString(context, "胎心仪总体建议", results);
				PreferenceUtils.setPrefString(context, "胎心仪综合建议", comprehensive);
				// 存储胎心仪数据
				PreferenceUtils.setPrefString(context,DeviceFeedbackActivity.ClientId+"胎心", taiXinInfo.getCardiac());
				// The date key is ClientId + DeviceType + "时间", using whatever static DeviceType
				// holds when the reply arrives. It stores only the text before the first space of
				// getDatadate(), e.g. "D T" becomes "D", while the database row below keeps the
				// full string.
				PreferenceUtils.setPrefString(context, DeviceFeedbackActivity.ClientId
							+ DeviceFeedbackActivity.DeviceType + "时间",taiXinInfo.getDatadate().split(" ")[0]);
				// 组合胎心仪数据
				String value = "胎心-" + taiXinInfo.getCardiac();
				// 将胎心测试数据存储到数据库
				HealthDataInfo info_db = new HealthDataInfo(DeviceFeedbackActivity.ClientId, "3",value, taiXinInfo.getDatadate());
				HealthDataDao dao = new HealthDataDao(context);
				dao.addHealthData(info_db);
				
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				spotsDialog.dismiss();
				
				// 发广播更新通知界面
				Intent intent1 = new Intent();
				// The broadcasts are sent only after the preferences and database row are written,
				// and only on this success path.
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
