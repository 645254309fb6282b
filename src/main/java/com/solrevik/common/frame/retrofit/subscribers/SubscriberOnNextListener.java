/*
 * Callback that SubscribeBefore calls with each result after its own UI handling.
 */
package com.solrevik.common.frame.retrofit.subscribers;

/**
 * 调用者自己对请求数据进行处理
 */
public interface SubscriberOnNextListener<T> {
    void onNext(T t);
}
