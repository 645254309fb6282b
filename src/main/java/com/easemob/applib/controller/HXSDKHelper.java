/*
 * Holds the chat account id and password plus an application Context, and exposes the most
 * recently constructed instance through a static field.
 */
package com.easemob.applib.controller;

import android.content.Context;

/**
 * 环信SDK帮助类：保存当前登录的环信账号和密码；最后创建的实例即 getInstance()
 */
public class HXSDKHelper {
    private static HXSDKHelper me = null;
    protected Context appContext = null;
    private String hxId = null;
    private String password = null;

    /**
     * Each construction overwrites the static instance, so getInstance returns null until one is
     * built and the latest one after that.
     */
    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public synchronized void onInit(Context context) {
        appContext = context;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 已登录：保存了环信账号和密码
     */
    public boolean isLogined() {
        return hxId != null && password != null;
    }
}
