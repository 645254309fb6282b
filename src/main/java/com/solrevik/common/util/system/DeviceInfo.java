/*
 * Reads device and app facts from Android system services: the current process name, whether the
 * app's process is in the foreground, display metrics and version names. Screen width, height and
 * orientation all go through getDisplayMetrics2. That method refills one static DisplayMetrics
 * object on each call, so an object a caller holds can change after a later call. Version lookups
 * fall back to null or to a fixed default instead of throwing.
 */
package com.solrevik.common.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

public final class DeviceInfo {

    /**
     * Reused by getDisplayMetrics2 and handed out to callers as the same object each time.
     */
    private static DisplayMetrics displayMetricsCache;

    /**
     * 获得当前进程的名字
     * <p>
     * 通过指定的 pid 去搜索运行中的进程名
     *
     * @param context 上下文环境
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        // Matches this process's pid against the running processes, and returns null if no entry
        // matches.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * 判断应用是否在前台
     *
     * @param context 上下文环境
     * @return 是否在前台
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        // True only when an entry's process name equals the package name and its importance is
        // foreground. Other processes of the same app, which have different names, are not
        // counted.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        try {
            Display display;
            WindowManager windowManager;
            DisplayMetrics metrics;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            // Without a default display, the resources' metrics are returned and the cache is left
            // untouched.
            if (display == null) {
                return context.getResources().getDisplayMetrics();
            } else {
                if (displayMetricsCache == null)
                    displayMetricsCache = new DisplayMetrics();
                display.getMetrics(displayMetricsCache);
                return displayMetricsCache;
            }
        } catch (Exception e) {
            // Any failure, such as a failed window service lookup, yields null.
            return null;
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics2(context).widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics2(context).heightPixels;
    }

    public static boolean isLandscape(Context context) {
        DisplayMetrics d = getDisplayMetrics2(context);
        // Landscape means strictly wider than tall, so a square 1080x1080 display gives false.
        return d.widthPixels > d.heightPixels;
    }

    public static String getAppVersionName(Context context) {
        String versionName = null;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        // Null when the package manager cannot find this package.
        return versionName;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageVersionName(String packageName, Context context) {
        // Returned unchanged when the lookup for packageName fails for any reason, for example
        // when the package is not installed.
        String versionName = "1.1.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }
}
