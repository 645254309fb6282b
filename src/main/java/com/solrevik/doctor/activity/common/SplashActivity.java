/*
 * Shows a full-screen splash with the app version, then after one second moves to the guide, login
 * or main screen and closes itself. onResume creates a SplashHandler and posts a delayed message,
 * and onPause removes pending messages. So leaving before the second ends cancels the routing, and
 * coming back starts a fresh one-second wait. When the message arrives, the handler reads the
 * first-launch flag and the stored current user from preferences to choose the next screen.
 */
package com.solrevik.doctor.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.common.util.file.PrefUtil;
import com.solrevik.common.util.log.LogUtils;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.common.util.user.PrefKeys;
import com.solrevik.doctor.MainActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.doctor.LoginActivity;

import java.lang.ref.WeakReference;

public class SplashActivity extends Activity {
	private static String logTag = SplashActivity.class.getSimpleName();

	protected SplashHandler handler = null;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		showVersion();
	}

	private void showVersion(){
		versionView = (TextView)findViewById(R.id.tv_version);
		versionView.setText(DeviceInfo.getAppVersionName(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// A new handler on each resume; its weak reference lets the activity be collected even if
		// a message outlives it.
		handler = new SplashHandler(this);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		if (handler != null) {
			// Passing null removes every pending message and callback, so no navigation fires
			// after the splash is hidden.
			handler.removeCallbacksAndMessages(null);
		}
	}

    public class SplashHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activyt) {
            this.activityRef = new WeakReference<SplashActivity>(activyt);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            // Once the activity has been collected, the message is ignored and nothing navigates.
            if (msg != null && activity != null) {
                if (LogUtils.isDebug()) LogUtils.debug( logTag, "handleMessage(), msg.what is " + msg.what);
                switch (msg.what) {
                case 0:
                    Intent intent = new Intent();
                    // Defaults to true, so a missing preference counts as the first launch; the
                    // flag is saved as false before leaving, so the guide shows only once.
                    boolean isFirst = PrefUtil.getBoolean(SplashActivity.this, PrefKeys.isFirstLoginUser, true);
                    if(isFirst){
                        PrefUtil.putBoolean(SplashActivity.this, PrefKeys.isFirstLoginUser, false);
                        intent.setClass(SplashActivity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        String preUser = PrefUtil.getString(SplashActivity.this, PrefKeys.CURRENT_USER, "");
                        // An empty or missing stored user (default "") sends the user to login;
                        // any non-empty value goes straight to the main screen.
                        if (TextUtils.isEmpty(preUser)) {
                            intent.setClass(SplashActivity.this, LoginActivity.class);
                        } else {
                            intent.setClass(SplashActivity.this, MainActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;
                }

            }
        }
    }

}
