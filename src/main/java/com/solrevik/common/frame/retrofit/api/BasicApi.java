/*
 * Declares three health base-info calls: a GET that fetches a user's BaseInfo by userId and token,
 * and two POSTs that send a caller-built JSON String body to add or update that information.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.organization.BaseInfo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface BasicApi {

    @GET("/appserver/api/healthBaseInfo/queryHealthInfo.json")
    Observable<HttpRequestResult<BaseInfo>> queryHealthInfo(@Query("userId") String userId,
                                                     @Query("token") String token);

    @POST("/appserver/api/healthBaseInfo/healthBaseAdd.json")
    Observable<HttpRequestResult> healthBaseAdd(@Body String json);

    @POST("/appserver/api/healthBaseInfo/updateHealthInfo.json")
    Observable<HttpRequestResult> updateHealthInfo(@Body String json);
}
