/*
 * Application class that sets up the app's SDKs once per process and offers shared services.
 * onCreate stores the singleton and initialises Baidu map and location, the Volley request manager
 * and JPush. It installs itself as the default uncaught-exception handler in front of the previous
 * one. It initialises RongCloud only in the main process or the io.rong.push process, loads
 * assets/appconfig.properties into appconfig and registers a local broadcast receiver. Other code
 * reaches the instance through getInstance, which returns null until onCreate has run.
 */
package com.solrevik.doctor;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.manager.RequestManager;
import com.baidu.location.LocationClient;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SolrevikApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static SolrevikApplication instance;
    AppBroadcastReceiver appBroadcastReceiver;
    LocalBroadcastManager localBroadcastManager;
    /**
     * The handler that was the default before onCreate replaced it. Every uncaught exception is
     * printed and then passed on to it.
     */
    private Thread.UncaughtExceptionHandler systemExceptionHandler;
    public LocationClient mLocationClient;
    public Map<String, String> appconfig = new HashMap<>();
    /**
     * In-process key-value store filled by setMemCache. Entries live as long as this Application
     * object.
     */
    private final Map<String, Object> memCache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SDKInitializer.initialize(this);
        mLocationClient = new LocationClient(this);
        RequestManager.getInstance().init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The previous handler must be saved before it is replaced; otherwise uncaughtException
        // would delegate to itself.
        systemExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        initRongCloud();
        loadAppConfig();

        //注册本地广播接收器
        appBroadcastReceiver = new AppBroadcastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Only intents with the action com.solrevik.doctor.request_status, sent through
        // LocalBroadcastManager, reach this receiver.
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

    /**
     * 读取配置文件 assets/appconfig.properties 到 appconfig
     */
    private void loadAppConfig() {
        Properties properties = new Properties();
        try {
            InputStream in = getAssets().open("appconfig.properties");
            // The file is read as UTF-8 so that non-ASCII values load correctly. If opening or
            // loading fails, the error is printed and appconfig gets whatever was loaded, possibly
            // nothing.
            properties.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String key : properties.stringPropertyNames()) {
            appconfig.put(key, properties.getProperty(key));
        }
    }

    /**
     * Runs the Rong setup only when the process name equals the package name (the main process) or
     * is io.rong.push. Every other process skips all of it.
     */
    private void initRongCloud() {
        //判断当前应用是否是IM服务所运行的进程
        if (getApplicationInfo().packageName.equals(
                DeviceInfo.getCurrentProcessName(getApplicationContext())) ||
                "io.rong.push".equals(DeviceInfo.getCurrentProcessName(getApplicationContext()))) {

            RongIM.init(this);
            // Must follow RongIM.init, because it edits the extension list that Rong manages after
            // init.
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
            // MyExtensionModule is registered only in place of a DefaultExtensionModule that was
            // found. With no default module, or a null list, the list is left as it is.
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());


            }
        }
    }

    public static SolrevikApplication getInstance() {
        return instance;
    }

    /**
     * 写入磁盘缓存（缓存目录下以key为名的文件）
     */
    public void setDiskCache(String key, String value) throws IOException {
        // Writes the UTF-8 bytes of value to a cache-dir file named key, replacing any existing
        // content. The stream is closed even if the write fails, and the IOException reaches the
        // caller.
        FileOutputStream out = new FileOutputStream(new File(getCacheDir(), key));
        try {
            out.write(value.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public void setMemCache(String key, Object value) {
        memCache.put(key, value);
    }

    /**
     * 清单中 application 的 meta-data 字符串值，没有时为默认值
     */
    public String getMetaDataStringApplication(String key, String defValue) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Falls back to defValue when there is no metadata bundle, when no string is stored
            // under key, or when the package lookup fails.
            return metaData != null && metaData.getString(key) != null ? metaData.getString(key) : defValue;
        } catch (PackageManager.NameNotFoundException e) {
            return defValue;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // load during startup.
        MultiDex.install(this);

    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();
        // After printing, the saved handler decides what happens to the failing thread.
        systemExceptionHandler.uncaughtException(t, e);
    }
}
