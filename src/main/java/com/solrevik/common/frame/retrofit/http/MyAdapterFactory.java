/*
 * create() is the registration point for Gson and returns the concrete subclass that supplies the
 * UserInfo adapter.
 */
package com.solrevik.common.frame.retrofit.http;

import com.google.gson.TypeAdapterFactory;

/**
 * Gson 类型适配工厂，为 UserInfo 提供适配器
 */
public abstract class MyAdapterFactory implements TypeAdapterFactory {
    public static TypeAdapterFactory create() {
        return new AutoValueGson_MyAdapterFactory();
    }
}
