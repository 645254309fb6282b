package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.AppVersionVo;
import com.solrevik.doctor.data.doctor.DocFinishAskVo;
import com.solrevik.doctor.data.doctor.DocNoFinishAskVo;
import com.solrevik.doctor.data.doctor.DocWorkTableVo;
import com.solrevik.doctor.data.doctor.DoctorEvaluateVo;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.data.organization.DocQRCodeVo;
import com.solrevik.doctor.data.organization.HospitalWorkTableVo;
import com.solrevik.doctor.data.organization.OrganizationServiceItemIndexVo;
import com.solrevik.doctor.data.organization.ServiceCategoryVo;
import com.solrevik.doctor.data.organization.ServiceITemDetailsVo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 工作台的api
 */

public interface FragmentWorkApi {
    /**
     * 获取机构工作台首页数据
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/organization/workTable/index/queryHosWorkTable.json")
    Observable<HttpRequestResult<HospitalWorkTableVo>> queryHosWorkTable(@QueryMap Map<String, Object> params);

    /**
     * 获取医生工作台对应数据
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/doctor/docWorkTable/queryDocWorkTable.json")
    Observable<HttpRequestResult<DocWorkTableVo>> queryDocWorkTable(@QueryMap Map<String, Object> params);

    /**
     * 修改医生会话 为已完成
     */
    @POST("/appserver/api/doctor/docAsk/updateConclusionAnswered.json")
    Observable<HttpRequestResult<Object>> updateConclusionAnswered(@QueryMap Map<String, Object> params);

    /**
     * 修改医生会话记录
     * userId   用户id  非空
     * token    用户token   非空
     * id   会话id  非空
     */
    @POST("/appserver/api/doctor/docAsk/updateConclusionRecord.json")
    Observable<HttpRequestResult<Object>> updateConclusionRecord(@QueryMap Map<String, Object> params);

    /**
     * 获取未完成会话列表
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/doctor/docAsk/queryDocNoFinishAsk.json")
    Observable<HttpRequestResult<List<DocNoFinishAskVo>>> queryDocNoFinishAsk(@QueryMap Map<String, Object> params);

    /**
     * 获取已完成会话列表
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/doctor/docAsk/queryDocFinishAsk.json")
    Observable<HttpRequestResult<List<DocFinishAskVo>>> queryDocFinishAsk(@QueryMap Map<String, Object> params);

    /**
     * 医生接口 获取服务评价
     * userId	用户id	非空
     * token	用户token	非空
     * pageNum	页数	非空
     */
    @GET("/appserver/api/doctor/doctorEvaluate/getDoctorEvaluate.json")
    Observable<HttpRequestResult<DoctorEvaluateVo>> getDoctorEvaluate(@QueryMap Map<String, Object> params);

    /**
     * 机构接口 获取服务评价
     * userId	用户id	非空
     * token	用户token	非空
     * pageNum	页数	非空
     */
    @GET("/appserver/api/organization/workTable/evaluate/getOrganizationEvaluateList.json")
    Observable<HttpRequestResult<DoctorEvaluateVo>> getOrganizationEvaluateList(@QueryMap Map<String, Object> params);

    /**
     * 上传咨询数据
     * userId       用户id  非空
     * token        用户token   非空
     * userName     用户姓名    非空
     * doctorId     医生id    非空
     * sex          用户性别     非空
     * birthDay     出生年月     非空
     * disease      病种       非空
     * phone        电话号码    非空
     * contact      联系人          非空
     * contactphone 联系人电话      非空
     * serviceType  服务类型          非空
     * hospitalId   就诊医院id         非空
     * status       0为未完成，1为已完成  非空
     * uploadStatus  0为咨询未上传，1为上传   非空
     * conclusionPic     诊断图片     非空
     * advice      备注          非空
     */
    @POST("/appserver/api/consultation/uploadConsultationInfo.json")
    Observable<HttpRequestResult<Object>> uploadConsultationInfo(@Body String params);

    /**
     * 获取医生二维码信息
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/organization/workTable/doctorTwoDimensionCode/getOrgDoctorTwoDimensionCodes.json")
    Observable<HttpRequestResult<List<DocQRCodeVo>>> getOrgDoctorTwoDimensionCodes(@QueryMap Map<String, Object> params);

    /**
     * 获取二级分类
     * userId   用户id  非空
     * token    用户token  非空
     */
    @GET("/appserver/api/organization/workTable/serviceItemManager/getOrganizationServiceItemSecondType.json")
    Observable<HttpRequestResult<List<ServiceCategoryVo>>> getOrganizationServiceItemSecondType(@QueryMap Map<String, Object> pramars);

    /**
     * 服务管理首页 获取 服务管理数据
     * userId   用户id  非空
     * token    用户token
     */
    @GET("/appserver/api/organization/workTable/serviceItemManager/getOrganizationServiceItemManagerIndexInfo.json")
    Observable<HttpRequestResult<OrganizationServiceItemIndexVo>> getOrganizationServiceItemManagerIndexInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取服务项目列表
     * userId   用户id  非空
     * token    用户token
     * status   服务项目状态，0：停用，1：启用
     * pageNum  页数
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/getOrganizationServiceItemList.json")
    Observable<HttpRequestResult<List<ServiceITemDetailsVo>>> getOrganizationServiceItemList(@QueryMap Map<String, Object> pramars);

    /**
     * 删除服务
     * userId   用户id  非空
     * token    用户token
     * serviceId   服务id
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/delServiceItem.json")
    Observable<HttpRequestResult<Object>> delServiceItem(@QueryMap Map<String, Object> pramars);

    /**
     * 查询服务项目
     * userId   用户id  非空
     * token    用户token
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/queryServiceItemList.json")
    Observable<HttpRequestResult<List<ServiceITemDetailsVo>>> queryServiceItemList(@Body String pramars);

    /**
     * 获取服务资质信息
     * userId   用户id  非空
     * token    用户token   非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorRelationHospital.json")
    Observable<HttpRequestResult<QualificationInfo>> getQualificationsApply(@QueryMap Map<String, Object> parmars);

    /**
     * 获取版本更新信息
     * 平台类型  阿诺：anuo  患者：patient  医生：doctorapp
     * 平台       iOS：3  Android：4
     */
    @GET("/appserver/api/appVersion/selectApp.json")
    Observable<HttpRequestResult<AppVersionVo>> selectApp(@Query("type") String type, @Query("plat") String plat);
}
