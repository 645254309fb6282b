package com.solrevik.doctor.blc.request;

/**
 * 网络请求结果回调：status 为 0 表示请求成功，response 为返回的 json，type 为请求类型
 */
public interface ResponseListener {

    void onResponse(int status, String response, long requestTime, int type);
}
