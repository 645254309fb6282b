/*
 * Forwards log calls to android.util.Log only when BuildConfig.DEBUG is true, so release builds
 * emit nothing through these methods. debug, log and error map to the debug, info and error
 * levels, and e is an alias for error.
 */
package com.solrevik.common.util.log;

import android.util.Log;

import com.solrevik.doctor.BuildConfig;

/**
 * 日志工具，只在调试版输出
 */
public class LogUtils {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        if (isDebug()) Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (isDebug()) Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug()) Log.e(tag, msg, tr);
    }
}
