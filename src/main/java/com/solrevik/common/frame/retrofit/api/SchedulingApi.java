/*
 * Declares the Retrofit endpoints for hospital and doctor schedules, visit records, follow-up
 * patients and appointment lists. Each method takes a query-parameter map and returns an
 * Observable of HttpRequestResult wrapping the entity type the server sends back. Callers are
 * expected to unwrap the result with HttpResultFunc.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.organization.AppointmentEntity;
import com.solrevik.doctor.data.organization.HuifangItemInfo;
import com.solrevik.doctor.data.organization.JiuzhengRecordInfo;
import com.solrevik.doctor.data.organization.SchedulingItemInfo;
import com.solrevik.doctor.view.calendar.Schedule;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface SchedulingApi {

	 /**
     * 医院/医生获取日程表列表
     */
    @GET("/appserver/api/organization/workTable/scheduling/queryHospDoctorSchedulingListByDate.json")
    Observable<HttpRequestResult<List<SchedulingItemInfo>>> queryHospDoctorSchedulingListByDate(@QueryMap Map<String, Object> map);
    
    /**
     * This call uses the same parameters as the by-date query, but the data parses into calendar
     * Schedule objects instead of SchedulingItemInfo.
     */
    @GET("/appserver/api/organization/workTable/scheduling/queryHospDoctorSchedulingListByMonth.json")
    Observable<HttpRequestResult<List<Schedule>>> queryHospDoctorSchedulingListByMonth(@QueryMap Map<String, Object> map);
    
    @POST("/appserver/api/doctorVisit/VisitingRecord.json")
    Observable<HttpRequestResult<List<JiuzhengRecordInfo>>> VisitingRecord(@QueryMap Map<String, Object> map);

    /**
     * The data parses into a list of HuifangItemInfo entries.
     */
    @POST("/appserver/api/doctorVisit/VisitingPatients.json")
    Observable<HttpRequestResult<List<HuifangItemInfo>>> VisitingPatients(@QueryMap Map<String, Object> map);


    /**
     * 就诊信息
     */
    @POST("/appserver/api/doctorVisit/patientVisitList.json")
    Observable<HttpRequestResult<JiuzhengRecordInfo>> patientVisitList(@QueryMap Map<String, Object> map);
    
    /**
     * 获取当月排班列表
     */
    @GET("/appserver/api/organization/workTable/scheduling/queryOrgScheduling.json")
    Observable<HttpRequestResult<List<Schedule>>> queryOrgScheduling(@QueryMap Map<String, Object> map);
    

    /**
     * The data is a single AppointmentEntity rather than a list.
     */
    @GET("/appserver/api/organization/workTable/appointmentVisit/queryAppointmentVisitByDate.json")
    Observable<HttpRequestResult<AppointmentEntity>> getOrgAppointmentList(@QueryMap Map<String, Object> map);
}
