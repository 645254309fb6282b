/*
 * Declares POST endpoints that record self-measured temperature, weight, blood fat, blood pressure
 * and blood sugar. Each one sends its values as query parameters taken from a map.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SelfTestApi {
	
	/**
	 * The result is a raw HttpRequestResult, so its data has no declared type. Callers can rely
	 * only on the status and the message.
	 */
	@POST("/appserver/api/selfInspection/addTemperatureRecord.json")
	Observable<HttpRequestResult> addTemperatureRecord(@QueryMap Map<String, Object> map);
				
    @POST("/appserver/api/selfInspection/addWeightRecord.json")
    Observable<HttpRequestResult> addWeightRecord(@QueryMap Map<String, Object> map);
    
    @POST("/appserver/api/selfInspection/addBloodFatRecord.json")
    Observable<HttpRequestResult> addBloodFatRecord(@QueryMap Map<String, Object> map);
    
    @POST("/appserver/api/selfInspection/addBloodPressureRecord.json")
    Observable<HttpRequestResult> addBloodPressureRecord(@QueryMap Map<String, Object> map);
	
    @POST("/appserver/api/selfInspection/addBloodSugarRecord.json")
    Observable<HttpRequestResult> addBloodSugarRecord(@QueryMap Map<String, Object> map);
}
