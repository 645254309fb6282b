/*
 * Lets the web page start or stop Baidu speech recognition and get the recognized text back
 * through its callback. baiduVoiceCheck reads a callback ID and a nested array of voice ID and
 * action, and acts only when the network is connected. On "start" it replaces any open dialog with
 * a new one, configured from application metadata keys and Config sound and theme flags. Its
 * listener sends the first recognized string with the voice ID to the page. On "end" it closes the
 * dialog and stops the engine. Without a network nothing happens and no callback is sent.
 */
package com.solrevik.doctor.plugin;

import android.os.Bundle;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solrevik.common.util.system.NetworkState;
import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.common.Config;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiDuVoicePlugin extends StandardFeature{
	private String mResult = "";
	private boolean IsConnected = false;
	/**
	 * Read by the listener when results arrive, so a later call that changes it before then
	 * changes the ID reported.
	 */
	private String voiceId = "";
	private BaiduASRDigitalDialog mDialog = null;//语音识别对话框

	public String baiduVoiceCheck(IWebview pWebview, JSONArray array) {
		final String CallBackID = array.optString(0);
		// Created per call and captured by that call's listener, which fills it in later.
		final JSONObject resObj =  new JSONObject();   
		try {
			// Element 1 is itself a JSON array string, e.g. ["v1","start"] gives voiceId "v1" and
			// action "start".
			JSONArray newArray = new JSONArray(array.optString(1));
			voiceId = newArray.optString(0);
			String actionType = newArray.optString(1);
			IsConnected = NetworkState.isNetworkConnected(mApplicationContext);//判断有否网络
			VoiceRecognitionClient mASREngine = VoiceRecognitionClient.getInstance(mApplicationContext);
			if(IsConnected){
				if(actionType.equals("start")){
					// Closing the earlier dialog keeps only one recognition dialog on screen.
					if (mDialog != null) {
						mDialog.dismiss();
					}
					String API_KEY = SolrevikApplication.getInstance().getMetaDataStringApplication("com.baidu.speech.API_KEY", "");
					String SECRET_KEY = SolrevikApplication.getInstance().getMetaDataStringApplication("com.baidu.speech.SECRET_KEY", "");
					Bundle params = new Bundle();
					params.putString("open_api_key", API_KEY);
					params.putString("open_secret_key", SECRET_KEY);
					params.putInt("BaiduASRDigitalDialog_theme", Config.DIALOG_THEME);
					params.putBoolean("start_tone_enable", Config.PLAY_START_SOUND);
					params.putBoolean("end_tone_enable", Config.PLAY_END_SOUND); 
					params.putBoolean("tips_tone_enable", Config.DIALOG_TIPS_SOUND);
					mDialog = new BaiduASRDigitalDialog(pWebview.getActivity(), params);
					
					mDialog.setDialogRecognitionListener(new DialogRecognitionListener() {
						
						@Override
						public void onResults(Bundle results) {
							ArrayList<String> rs = results != null ? results.getStringArrayList("results_recognition") : null;
							// Missing or empty results produce no callback at all.
							if (rs != null && rs.size() > 0) {
								mResult = rs.get(0);
							   try {
								   resObj.put("voiceId", voiceId);
								   resObj.put("resString", mResult);
							} catch (JSONException e) {   
								e.printStackTrace();
							}
								   JSUtil.execCallback(pWebview, CallBackID, resObj.toString(), JSUtil.OK, false);
							}
							
						}
					});
					mDialog.show();
				}
				
				// A separate check, not an else, so an action other than "start" or "end" does
				// nothing.
				if (actionType.equals("end")) {
					if (mDialog != null) {
						mDialog.dismiss();
					}
					mASREngine.stopVoiceRecognition();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The result always reaches the page asynchronously through the callback, never through
		// this return value.
		return null;
	}
	
	@Override
	public void dispose(String arg0) {
		System.out.println("开始释放");
		
	}
	
	
}
