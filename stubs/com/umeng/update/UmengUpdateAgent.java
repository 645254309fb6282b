/*
 * Stand-in for the Umeng self-update SDK com.umeng.update.UmengUpdateAgent: there is no update
 * service, so a check always answers "no update" (status 1) to the listener.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        if (listener != null) {
            listener.onUpdateReturned(1, null);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
