/*
 * Opens the dialer with a number filled in. ACTION_DIAL needs no call permission because the user
 * still places the call.
 */
package com.solrevik.common.util.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话相关
 */
public class PhoneUtil {

    /**
     * 打开拨号界面并填入号码
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets callers pass a Context that is not an Activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
