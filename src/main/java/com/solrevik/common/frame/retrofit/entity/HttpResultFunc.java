/*
 * Unwraps an HttpRequestResult when it is used as an RxJava map function. It passes on data for a
 * successful status and turns any other status into an ApiException that reaches the subscriber's
 * onError.
 */
package com.solrevik.common.frame.retrofit.entity;

import com.solrevik.common.frame.retrofit.http.ApiException;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<HttpRequestResult<T>,T> {

    @Override
    public T call(HttpRequestResult<T> resultEntrity) {
//        如果服务器请求出错，则进行一个错误的抛出。
        if(resultEntrity.getResultCode() != 1){
            throw new ApiException(resultEntrity.getResultCode(), resultEntrity.getResultMessage());
        }
        // On success the data may still be null if the server sent none.
        return resultEntrity.getData();
    }
}
