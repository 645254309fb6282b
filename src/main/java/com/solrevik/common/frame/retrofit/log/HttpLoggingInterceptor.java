/*
 * OkHttp interceptor that, when showLog is true, logs the request method and url, then the
 * response code, url, time taken and body; when showLog is false it only passes the request on.
 */
package com.solrevik.common.frame.retrofit.log;

import com.solrevik.common.util.log.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求地址、响应码和响应内容
 */
public class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";
    private static final long MAX_BODY_LOG = 1024 * 1024;
    private final boolean showLog;

    public HttpLoggingInterceptor(boolean showLog) {
        this.showLog = showLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!showLog) {
            return chain.proceed(request);
        }
        LogUtils.log(TAG, "--> " + request.method() + " " + request.url());
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        // The elapsed time spans chain.proceed, covering the network call and any interceptors
        // after this one.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // peekBody copies up to MAX_BODY_LOG (1 MiB) without consuming the body, so the caller can
        // still read all of it.
        LogUtils.log(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) "
                + response.peekBody(MAX_BODY_LOG).string());
        return response;
    }
}
