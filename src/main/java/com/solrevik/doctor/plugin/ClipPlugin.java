/*
 * Opens MainClipActivity for image clipping. The callback ID, the webview and the type from array
 * index 1 are packed into a serializable Feature under key "IWebview", so the activity can reply
 * to the page itself. This method sends no callback.
 */
package com.solrevik.doctor.plugin;

import android.content.Intent;
import android.os.Bundle;

import com.solrevik.doctor.model.Feature;
import com.solrevik.doctor.widget.clip.MainClipActivity;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;

import org.json.JSONArray;

public class ClipPlugin extends StandardFeature {

	public void showClipImage(IWebview pWebview, JSONArray array){
		String CallBackID = array.optString(0);
		int type = array.optInt(1);
		Intent intent = new Intent(pWebview.getActivity(), MainClipActivity.class);
		 Feature feature = new Feature();
		 feature.setCallBackID(CallBackID);
		 feature.setWebview(pWebview);
		 feature.setType(type);
		 Bundle mBundle = new Bundle();
		 mBundle.putSerializable("IWebview", feature);
		 intent.putExtras(mBundle);
		 pWebview.getActivity().startActivity(intent);
	}
	
}
