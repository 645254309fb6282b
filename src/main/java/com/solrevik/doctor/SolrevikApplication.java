package com.solrevik.doctor;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.solrevik.common.frame.rong.MyExtensionModule;
import com.solrevik.common.frame.rong.ReportMessageItemProvider;
import com.solrevik.common.util.system.DeviceInfo;
import com.solrevik.doctor.data.ReportMessage;
import com.solrevik.doctor.receiver.AppBroadcastReceiver;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.List;

public class SolrevikApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static SolrevikApplication instance;
    AppBroadcastReceiver appBroadcastReceiver;
    LocalBroadcastManager localBroadcastManager;
    private Thread.UncaughtExceptionHandler systemExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        initRongCloud();

        //注册本地广播接收器
        appBroadcastReceiver = new AppBroadcastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(appBroadcastReceiver,
                new IntentFilter("com.solrevik.doctor.request_status"));
    }

    @Override
    public void onTerminate() {
        //注销广播
        if (localBroadcastManager != null)
            localBroadcastManager.unregisterReceiver(appBroadcastReceiver);
        super.onTerminate();
    }

    private void initRongCloud() {
        //判断当前应用是否是IM服务所运行的进程
        if (getApplicationInfo().packageName.equals(
                DeviceInfo.getCurrentProcessName(getApplicationContext())) ||
                "io.rong.push".equals(DeviceInfo.getCurrentProcessName(getApplicationContext()))) {

            RongIM.init(this);
            replaceExtensionModule();
            RongIM.registerMessageType(ReportMessage.class);
            RongIM.registerMessageTemplate(new ReportMessageItemProvider());
        }
    }

    private void replaceExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());


            }
        }
    }

    public static SolrevikApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        systemExceptionHandler.uncaughtException(t, e);
    }
}
