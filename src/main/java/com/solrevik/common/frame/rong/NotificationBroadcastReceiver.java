/*
 * Acts only on the notification_clicked action with a non-empty target id in the "type" extra.
 * Every other broadcast, including one with a missing or empty target, is dropped without effect.
 */
package com.solrevik.common.frame.rong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrevik.common.util.system.IntentHelper;

/**
 * 点击融云新消息通知：打开与发送者（extra type 为会话 targetId）的会话
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String targetId = intent.getStringExtra("type");
        if (TextUtils.equals(intent.getAction(), "notification_clicked") && !TextUtils.isEmpty(targetId)) {
            IntentHelper.openConversationFromPush(context, false, targetId);
        }
    }
}
