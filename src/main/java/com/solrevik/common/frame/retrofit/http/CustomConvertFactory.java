/*
 * Retrofit converter factory that sends every response body to a Gson converter built with
 * MyAdapterFactory, and gives String request bodies their own converter. create is the only way to
 * build one.
 */
package com.solrevik.common.frame.retrofit.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solrevik.common.util.user.JsonMediaType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据转换工厂：响应用 Gson 解析，@Body String 作为 JSON 原样发送
 */
public class CustomConvertFactory extends Converter.Factory {
    private final GsonConverterFactory gsonFactory;

    private CustomConvertFactory(Gson gson) {
        gsonFactory = GsonConverterFactory.create(gson);
    }

    public static CustomConvertFactory create() {
        return new CustomConvertFactory(new GsonBuilder()
                .registerTypeAdapterFactory(MyAdapterFactory.create())
                .create());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Every response type, String included, is parsed by Gson.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Matches the exact String type only. The text goes out unchanged as JSON, whereas Gson
        // would encode it as a quoted string literal, so {"a":1} is sent as is instead of as an
        // escaped string.
        if (type == String.class) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) {
                    return RequestBody.create(JsonMediaType.JSON_MEDIA_TYPE, value);
                }
            };
        }
        // All other body types are serialized by Gson.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
