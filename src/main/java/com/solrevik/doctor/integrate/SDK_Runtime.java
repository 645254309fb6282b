/*
 * Extends the DCloud entry activity so that the menu key, after normal handling, also opens the
 * camera. Each press registers an activity-result listener and starts an image-capture intent with
 * request code 110. That intent writes its photo to a fixed file path. The key result from the
 * superclass is returned unchanged.
 */
package com.solrevik.doctor.integrate;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;

import io.dcloud.PandoraEntry;
import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

import java.io.File;

public class SDK_Runtime extends PandoraEntry {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The superclass handles every key first, whatever the key is.
		boolean r = super.onKeyDown(keyCode, event);
		if(keyCode == KeyEvent.KEYCODE_MENU){
			    final IApp app = SDK.obtainCurrentApp();
			           // Each menu press registers a listener, which removes itself once the
			           // result for request 110 arrives. It returns false.
			           app.registerSysEventListener(new ISysEventListener() {                  
										@Override
										public boolean onExecute(ISysEventListener.SysEventType pEventType, Object pArgs) {
												Object[] args = (Object[])pArgs;
												int requstCode = (Integer) args[0];
												int resultCode = (Integer) args[1];                        
												if (requstCode == 110) {
													app.unregisterSysEventListener(this, ISysEventListener.SysEventType.onActivityResult);
												}
												return false;
												}
											}, ISysEventListener.SysEventType.onActivityResult);

			            // 直接使用Intent 拍照
			            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			            // The photo goes to the same file every time, so each capture replaces the
			            // one before.
			            File destFile = new File("/sdcard/t/1.png");                    
						Uri uri = Uri.fromFile(destFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			            startActivityForResult(intent, 110);               
								
	}
	return  r;
	}
}
