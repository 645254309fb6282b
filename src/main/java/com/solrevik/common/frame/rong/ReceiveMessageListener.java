/*
 * Turns every incoming Rong message into a system notification; tapping it sends a
 * notification_clicked broadcast to NotificationBroadcastReceiver. onReceived logs the message,
 * passes its target id as both the type extra and the title, and returns true. notificationApp
 * wraps the intent in a PendingIntent, and createNotice builds the notification itself.
 */
package com.solrevik.common.frame.rong;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.solrevik.common.util.log.LogUtils;
import com.solrevik.doctor.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    Context context;

    public ReceiveMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        LogUtils.log("rong", i + " onReceived " + message.getTargetId() + "  " + message.getSenderUserId());
        notificationApp(context, message.getTargetId(), message.getTargetId(), "您有新的回复");

        return true;
    }

    public void notificationApp(Context mContext, String type, String paltform, String msg) {

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

// 通知对象intent
        Intent intent = new Intent(mContext, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra("type", type);
// PendingIntent
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
// 发送通知
        notificationManager.notify(1, createNotice(mContext.getApplicationContext(), paltform, msg, System.currentTimeMillis(), contentIntent));
    }

    public Notification createNotice(Context ctx, String title, String content, long when, PendingIntent intent) {
        Notification notice = null;
        try {
            String appTitle = title;
            // A null or empty title falls back to the app name.
            if (TextUtils.isEmpty(appTitle)) {
                appTitle = ctx.getString(R.string.app_name);
            }


            NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(ctx);
            mBuilder.setSmallIcon(R.drawable.app_icon);
            // A zero or negative time is replaced by the current time.
            if (when > 0) {
                mBuilder.setWhen(when);
            } else {
                mBuilder.setWhen(System.currentTimeMillis());
            }
            mBuilder.setContentTitle(appTitle);
            mBuilder.setContentText(content);
            mBuilder.setContentIntent(intent);
            // Auto-cancel removes the notification once it is tapped.
            mBuilder.setAutoCancel(true);
            notice = mBuilder.build();

        } catch (Exception e) {

        }

        // If any builder step throws, notice stays null and null is returned.
        return notice;
    }
}
