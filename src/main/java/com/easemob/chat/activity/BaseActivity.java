package com.easemob.chat.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 聊天页面基类
 */
public class BaseActivity extends FragmentActivity {
}
