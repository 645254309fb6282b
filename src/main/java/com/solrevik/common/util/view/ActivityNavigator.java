/*
 * Static helpers that build an explicit Intent for the target class and start it from the caller.
 * The status variants put an int extra under the key "user_manage_status" for the target to read.
 * The for-result variants take an Activity, because only it can receive the result, matched by
 * requestCode in its onActivityResult.
 */
package com.solrevik.common.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity 跳转助手类
 */

public class ActivityNavigator {


    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }

    public static void startActivityWithStatus(Context context, Class<?> cls, int status) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("user_manage_status", status);
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResultWithStatus(Activity activity, Class<?> cls, int status, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("user_manage_status", status);
        activity.startActivityForResult(intent, requestCode);
    }


}
