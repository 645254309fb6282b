/*
 * Opens the login screen from any code path, using the application context instead of an activity.
 */
package com.solrevik.doctor.utils;

import android.content.Context;
import android.content.Intent;

import com.solrevik.doctor.SolrevikApplication;
import com.solrevik.doctor.activity.LoginActivity;

/**
 * 页面跳转
 */
public class UIHelper {

    /**
     * 打开登录页面
     */
    public static void showLogin() {
        Context context = SolrevikApplication.getInstance();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
