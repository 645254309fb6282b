/*
 * Uploads a local media file via UploadTask and reports the outcome to JavaScript. The path is
 * cleaned from the webview argument, the task is started with the path and extension, and a
 * Handler receives the task's result message. Message 0 becomes an error callback with "msg", and
 * message 1 becomes an OK callback with "url".
 */
package com.solrevik.doctor.plugin;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrevik.doctor.common.UploadTask;
import com.solrevik.common.frame.retrofit.entity.MapFactory;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class UpYunPlugin extends StandardFeature {
	/**
	 * The case label String in handleMessage refers to this int constant 0, not to
	 * java.lang.String.
	 */
	protected static final int String = 0;
	private int getOneKey=0;
	private int getTwoKey=1;

	public void UpLoadMedia(IWebview pWebview, JSONArray array) {
		final UploadTask upmedia = new UploadTask();
		final String CallBackID = array.optString(0);
		String vediopath2 = array.optString(1);
		String vediopath3 = vediopath2.replace("[", "").replace("]", "").replace("\\","").replace("\"","");
		// drop the 7-character "file://" style prefix
		String vediopath = vediopath3.substring(7);
		Log.i("path005", "文件路径："+vediopath);
		// The extension keeps its dot, so "/sdcard/a.mp4" gives ".mp4". A path with no dot makes
		// lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
		int extendPoint = vediopath.lastIndexOf(".");
		String fileextension = vediopath.substring(extendPoint);
		upmedia.execute(vediopath,fileextension);
		upmedia.handler= new Handler() {
			@Override
			public void handleMessage(Message message) {
				Map<String,String> map = new HashMap<String,String>();
				switch (message.what) {
				case String:
					map.put("msg", message.obj.toString());
				    JSUtil.execCallback(pWebview, CallBackID, MapFactory.getGson().toJson(map), JSUtil.ERROR,false);
					break;
				case 1:
					// A success message with a null obj sends no callback at all, and message
					// codes other than 0 and 1 are ignored.
					if(message.obj!=null){
						map.put("url", message.obj.toString());
						JSUtil.execCallback(pWebview, CallBackID, MapFactory.getGson().toJson(map), JSUtil.OK,false);
					}
					break;
				}
			}
		};
	}
}
