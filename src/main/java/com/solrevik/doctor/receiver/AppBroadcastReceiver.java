/*
 * Hands HTTP request results that arrive by broadcast to listeners. On the
 * "com.solrevik.doctor.request_status" action it reads the HttpRequestResult parcelled under
 * "common_model" and passes it to each listener in turn; other actions are ignored.
 */
package com.solrevik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;

import java.util.ArrayList;

/**
 * 网络请求回调的广播接收器
 */

public class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Public and static, so one list serves every receiver instance; nothing in this class adds or
     * removes entries.
     */
    public static ArrayList<OnRequestResultListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "com.solrevik.doctor.request_status")) {
            HttpRequestResult commonModel = (HttpRequestResult) intent.getParcelableExtra("common_model");
            if (listeners.size() > 0) {
                for (OnRequestResultListener listener : listeners) {
                    listener.onRequestResult(commonModel);
                }
            }
        }
    }

    public interface OnRequestResultListener {
        void onRequestResult(HttpRequestResult result);
    }
}
