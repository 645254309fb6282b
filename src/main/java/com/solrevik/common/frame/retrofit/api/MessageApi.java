/*
 * Declares the Retrofit endpoints for doctor, organization and patient message lists, organization
 * notices and station info. Each string constant holds a server path, and most are bound to the
 * method below them through @GET or @POST. Every method returns an RxJava Observable of
 * HttpRequestResult, so callers usually map it through HttpResultFunc to unwrap the data or raise
 * an error. Most calls take a parameter map built by MapFactory, which holds userId and token
 * under the keys defined in TagName. Some path constants here are declared without a bound method.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.MessageEntity;
import com.solrevik.doctor.data.organization.BulletinEntity;
import com.solrevik.doctor.data.organization.StationEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every path starts with "/". Retrofit therefore resolves it from the host root, and any path part
 * of the configured base URL is dropped.
 */
public interface MessageApi {
	
	String GET_MEDICAL_MESSAGE = "/appserver/api/msg/getDoctorMsgListById.json";

	/**
	 * Each map entry becomes a query parameter, and Retrofit converts its value to a string. The
	 * request is only sent when the returned Observable is subscribed.
	 */
	@GET(GET_MEDICAL_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getMedicalMessage(@QueryMap Map<String, Object> map);

	 String GET_MEDICAL_SYSTEM_MESSAGE = "/appserver/api/msg/getDoctorMsgSystemVoListByUserId.json";

	/**
	 * This method has the same signature and result type as getMedicalMessage. Only the server
	 * path differs, so both lists parse into the same MessageEntity shape.
	 */
	@GET(GET_MEDICAL_SYSTEM_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getMedicalSystemMessage(@QueryMap Map<String, Object> map);
	
	String GET_MEDICAL_APPOINTMENT_MESSAGE = "/appserver/api/msg/getDoctorMsgAppointmentVoListByUserId.json";
	@GET(GET_MEDICAL_APPOINTMENT_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getMedicalAppointmentMessage(@QueryMap Map<String, Object> map);
	
	String GET_MEDICAL_CONSULT_LIST_MESSAGE ="/appserver/api/msg/getDoctorMsgConsultListByUserId.json";
	@GET(GET_MEDICAL_CONSULT_LIST_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getMedicalConsultMessage(@QueryMap Map<String, Object> map);
	

	String GET_ORGANIZATION_MESSAGE = "/appserver/api/msg/getOrganizationMsgListById.json";

	/**
	 * The organization message calls mirror the doctor ones: a query map in, and a list of
	 * MessageEntity out.
	 */
	@GET(GET_ORGANIZATION_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getOrganizationMessage(@QueryMap Map<String, Object> map);
	
	String GET_ORGANIZATION_SYSTEM_MESSAGE = "/appserver/api/msg/getOrganizationMsgSystemVoListByUserId.json";

	@GET(GET_ORGANIZATION_SYSTEM_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getOrganizationSystemMessage(@QueryMap Map<String, Object> map);
	
	String GET_ORGANIZATION_APPOINTMENT_MESSAGE = "/appserver/api/msg/getOrganizationMsgAppointmentVoListByUserId.json";

	@GET(GET_ORGANIZATION_APPOINTMENT_MESSAGE)
	Observable<HttpRequestResult<List<MessageEntity>>> getOrganizationAppointmentMessage(@QueryMap Map<String, Object> map);
	
	String GET_HEALTHY_MESSAGE ="/appserver/api/msg/getMsgByPatientMsgHealthyVoListByUserId.json";
	
	String GET_PATIENT_MESSAGE ="/appserver/api/msg/getMsgByPatientListById.json";
	
	String GET_PATIENT_APPOINTMENT_MESSAGE = "/appserver/api/msg/getMsgByPatientMsgAppointmentVoListByUserId.json";
	
	String GET_PATIENT_SYSTEM_MESSAGE = "/appserver/api/msg//getDoctorMsgAppointmentVoListByUserId.json";
	
	String GET_PATIENT_HOSPITAL_MESSAGE = "/appserver/api/msg/getMsgByPatientMsgHospVoListByUserId.json";


	/**
	 * The notice endpoint returns one BulletinEntity as data, not a list.
	 */
	String GET_ORG_NOTICE = "/appserver/api/organization/workTable/orgNoticeManager/queryNoticeByUserId.json";

	/**
	 * 医院获取公告
	 */
	@GET(GET_ORG_NOTICE)
	Observable<HttpRequestResult< BulletinEntity>> getOrgNotice(@QueryMap Map<String, Object> map);
	
	
	String ADD_ORG_NOTICE = "/appserver/api/organization/workTable/orgNoticeManager/addOrgNotice.json";
	@POST(ADD_ORG_NOTICE)
	Observable<HttpRequestResult<Object>> addOrgNotice(@QueryMap Map<String, Object> map);


	String ORDER_ORG_NOTICE = "/appserver/api/organization/workTable/orgNoticeManager/orgNoticeOrder.json";

	/**
	 * 公告置顶
	 */
	@POST(ORDER_ORG_NOTICE)
	Observable<HttpRequestResult<Object>> orderOrgNotice(@Query("id") String id, @Query("userId") String userId,
			@Query("token")String token);


	String EDIT_ORG_NOTICE = "/appserver/api/organization/workTable/orgNoticeManager/editOrgNotice.json";

	/**
	 * 公告编辑
	 */
	@POST(EDIT_ORG_NOTICE)
	Observable<HttpRequestResult<Object>> editOrgNotice(@QueryMap Map<String, Object> map);


	String DEL_ORG_NOTICE = "/appserver/api/organization/workTable/orgNoticeManager/delServiceItem.json";
	/**
	 * 公告删除
	 */
	@POST(DEL_ORG_NOTICE)
	Observable<HttpRequestResult<Object>> delOrgNotice(@Query("id") String id, @Query("token") String token);
	
	
	String GET_STATION_INFO = "/appserver/api/stationInfo/getStationInfoByDoctorId.json";
	@GET(GET_STATION_INFO)
	Observable<HttpRequestResult<List<StationEntity>>> getStationInfo(@Query("userId") String userId, @Query("token") String token);
	
	
	String ADD_STATION_INFO = "/appserver/api/stationInfo/addStationInfo.json";
	/**
	 * The payload is a prebuilt String sent as the request body. How it is encoded depends on the
	 * converter registered on the Retrofit instance.
	 */
	@POST(ADD_STATION_INFO)
	Observable<HttpRequestResult<Object>> addStationInfo(@Body String data);

	
	
	/**
	 * The consultation upload and the patient-visit save also take a string body, unlike the
	 * map-based calls above.
	 */
	@POST("/appserver/api/consultation/uploadConsultationInfo.json")
	Observable<HttpRequestResult<Object>> uploadConsultationInfo(@Body String data);
	
	@POST("/appserver/api/doctorVisit/savepatientVisit.json")
	Observable<HttpRequestResult<Object>> savepatientVisit(@Body String data);
	
	@POST("/appserver/api/doctor/docAsk/updateConclusionAnswered.json")
	Observable<HttpRequestResult<Object>> updateConclusionAnswered(@QueryMap Map<String, Object> map);
	
	
}
