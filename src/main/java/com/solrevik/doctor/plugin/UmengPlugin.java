/*
 * Triggers an update check through the Umeng update agent. The result is shown natively, as a
 * dialog or a toast, while the JavaScript callback returns straight away with an empty object.
 */
package com.solrevik.doctor.plugin;

import android.widget.Toast;

import com.solrevik.common.frame.retrofit.entity.MapFactory;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 检查是否有更新
 * 
 *
 */
public class UmengPlugin extends StandardFeature {
	public void checkUpdate(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		Map<String, String> map = new HashMap<String, String>();
		// Auto popup is turned off so that the listener below decides what to show for each
		// status.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Only statuses 0 to 3 are handled; any other value is ignored without user
				// feedback.
				switch (updateStatus) {
				case 0:// has update
					UmengUpdateAgent.showUpdateDialog(pWebview.getContext(),
							updateInfo);
					break;
				case 1:// has no update
					Toast.makeText(pWebview.getContext(), "没有更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 2:// none wifi
					Toast.makeText(pWebview.getContext(), "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3:// time out
					Toast.makeText(pWebview.getContext(), "超时",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		UmengUpdateAgent.update(pWebview.getContext());
		// This fires right after the check is requested, before onUpdateReturned runs, so the
		// script gets "{}" and never the update result.
		JSUtil.execCallback(pWebview, CallBackID, MapFactory.getGson().toJson(map), JSUtil.OK, false);
	} 
}
