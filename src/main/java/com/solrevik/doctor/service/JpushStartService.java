/*
 * Android service whose only work is to start the JPush SDK with the application context when the
 * service is created; onBind returns null, so it can only be started, not bound.
 */
package com.solrevik.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

/**
 * 启动极光推送，网页注册别名前先启动
 */
public class JpushStartService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.init(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
