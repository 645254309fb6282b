/*
 * Declares endpoints for cloud clinic home-page info and carousel images, bound apps, regions and
 * clinic qualifications. It also covers doctor and organization income statistics, QR codes,
 * withdrawals, feedback, app version lookup, SMS verification codes and logout. Retrofit creates
 * the implementation from the annotations, and each call returns an RxJava Observable that sends
 * the request when subscribed and emits the decoded HttpRequestResult. Reads are GETs taking a
 * token or a QueryMap; writes are POSTs taking query parameters or a caller-built JSON String
 * body.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.AppVersionVo;
import com.solrevik.doctor.data.common.BalanceOfPaymentsDetailsVo;
import com.solrevik.doctor.data.common.FeedBack;
import com.solrevik.doctor.data.common.OrganizationInComeVo;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.data.common.TixianModel;
import com.solrevik.doctor.data.common.WithdrawalLog;
import com.solrevik.doctor.data.doctor.AppAndSetOverVo;
import com.solrevik.doctor.data.doctor.CloudClinicQualificationVo;
import com.solrevik.doctor.data.doctor.DoctorTwoBarCodesVo;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.data.organization.BannerInfo;
import com.solrevik.doctor.data.organization.HomePageInfo;
import com.solrevik.doctor.data.organization.MineHospitalVo;
import com.solrevik.doctor.data.organization.ProvinceModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * logout alone goes to /applogin/api/appLogin/logout, while every other path lies under
 * /appserver/api. Because each path starts with a slash, Retrofit keeps only the scheme and host
 * of the base URL. logout, selectApp and getSmsValidateCode take neither a token nor a map, unlike
 * most other calls. Query names are sent exactly as written, including advertisemenId, so changing
 * a name's spelling changes the key the server receives. A POST with QueryMap, such as
 * updateClinicHomePage, still puts every entry in the URL query string.
 */
public interface FragmentClinitApi {


    @GET("/appserver/api/organization/workTable/clinicHomePage/getCloudClinicInfo.json")
    Observable<HttpRequestResult<HomePageInfo>> getClinicHomePage(@Query("userId") String userId, @Query("token") String token);

    /**
     * 保存基本信息前的获取以及保存后的返回值
     *
     * @param params
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/saveClinicHomePageInfo.json")
    Observable<HttpRequestResult<Object>> updateClinicHomePage(@QueryMap Map<String, Object> params);

    //绑定应用
    @POST("/appserver/api/organization/workTable/clinicHomePage/saveOrUpdateApps.json")
    Observable<HttpRequestResult<Object>> saveOrUpdateApps(@QueryMap Map<String, Object> params);

    /**
     * 获取所有的图片
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getAdvertisementList.json")
    Observable<HttpRequestResult<List<BannerInfo>>> getAdvertisementList(@Query("userId") String userId, @Query("token") String token);

    /**
     * 添加轮播图
     *
     * @param maps
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/addAdvertisement.json")
    Observable<HttpRequestResult> addAdvertisement(@QueryMap Map<String, Object> maps);

    /**
     * 删除轮播图
     *
     * @param userId
     * @param token
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/delAdvertisement.json")
    Observable<HttpRequestResult> delAdvertisement(@Query("userId") String userId, @Query("advertisemenId") String advertisemenId, @Query("token") String token);

    /**
     * 编辑保存轮播图
     *
     * @param maps
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/updateAdvertisementById.json")
    Observable<HttpRequestResult<Object>> updateAdvertisementById(@QueryMap Map<String, Object> maps);

    /**
     * 上移下移轮播
     *
     * @param token
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/updateAdvertisementPlace.json")
    Observable<HttpRequestResult<Object>> updateAdvertisementPlace( @Query("advertisemenId") String advertisemenId, @Query("token") String token);


    /**
     * 获取云诊所所有二级地址
     *
     * @param token
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getAllProvince.json")
    Observable<HttpRequestResult<List<ProvinceModel>>> getAllProvince(@Query("token") String token);


    /**
     * 获取云诊所资质信息
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getCloudClinicQualification.json")
    Observable<HttpRequestResult<CloudClinicQualificationVo>> getCloudClinicQualification(@QueryMap Map<String, Object> maps);


    /**
     * 更新云诊所资质信息
     * @param maps
     * @return
     */
    @POST("/appserver/api/organization/workTable/clinicHomePage/updateCloudClinicQualification.json")
    Observable<HttpRequestResult<Object>> updateCloudClinicQualification(@QueryMap Map<String, Object> maps);


    /**
     * 医生收款明细数据
     *
     * @return
     */
    @GET("/appserver/api/doctor/doctorIncome/getDoctorIncomeStatisticsDetails.json")
    Observable<HttpRequestResult<List<BalanceOfPaymentsDetailsVo>>> getDoctorIncomeStatisticsDetails(@QueryMap Map<String, Object> maps);


    /**
     * 医生收款统计数据
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/doctor/doctorIncome/getDoctorIncomeStatistics.json")
    Observable<HttpRequestResult<OrganizationInComeVo>> getDoctorIncomeStatistics(@QueryMap Map<String, Object> maps);


    /**
     * 获取我的云诊所
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getCloudClinic.json")
    Observable<HttpRequestResult<MineHospitalVo>> getCloudClinic(@QueryMap Map<String, Object> maps);


    /**
     * 注销登录
     *
     * @param userId
     * @param userType
     * @return
     */
    @POST("/applogin/api/appLogin/logout")
    Observable<HttpRequestResult<Object>> logout(@Query("userId") String userId, @Query("userType") String userType);

    /**
     * 机构收支页获取数据
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/income/getIncomePageInfo.json")
    Observable<HttpRequestResult<OrganizationInComeVo>> getIncomePageInfo(@QueryMap Map<String, Object> maps);


    /**
     * 机构收支明细页获取数据
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/income/getIncomeStatisticsDetails.json")
    Observable<HttpRequestResult<List<BalanceOfPaymentsDetailsVo>>> getIncomeStatisticsDetails(@QueryMap Map<String, Object> maps);


    /**
     * 获取机构二维码地址
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getHospitalTwoBarCodes.json")
    Observable<HttpRequestResult<DoctorTwoBarCodesVo>> getHospitalTwoBarCodes(@QueryMap Map<String, Object> maps);



    /**
     * 获取医生关联的机构信息
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorRelationHospital.json")
    Observable<HttpRequestResult<QualificationInfo>> getQualificationsApply(@QueryMap Map<String, Object> maps);


    /*获取APP列表以及机构绑定的APP*/
    @GET("/appserver/api/organization/workTable/clinicHomePage/getSaveAndAllApp.json")
    Observable<HttpRequestResult<AppAndSetOverVo>> getSaveAndAllApp(@QueryMap Map<String, Object> maps);

    /**
     * 获取预览地址
     *
     * @param userId
     * @param token
     * @return
     */
    @GET("/appserver/api/organization/workTable/clinicHomePage/getPreviewUrl.json")
    Observable<HttpRequestResult<String>> getPreviewUrl(@Query("userId") String userId, @Query("token") String token);

    /**
     * 意见反馈
     *
     * @return
     */
    @POST("/appserver/api/doctor/doctorMine/addFeedBack.json")
    Observable<HttpRequestResult<FeedBack>> addFeedBack(@QueryMap Map<String, Object> maps);

    /**
     * 选择套餐时添加服务条目
     *
     * @return
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/addServiceItemApply.json")
    Observable<HttpRequestResult<Object>> addServiceItemApply(@Body String json);


    /**
     * 申请云诊所资质
     *
     * @param json
     * @return
     */
    @POST("/appserver/api/organization/workTable/cloudClinicQualification/applyCloudClinicQualification.json")
    Observable<HttpRequestResult<Object>> applyCloudClinicQualification(@Body String json);

    /**
     * 申请提现
     *
     * @param json
     * @return
     */
    @POST("/appserver/api/withdrawal/applyWithdrawal.json")
    Observable<HttpRequestResult<Object>> applyWithdrawal(@Body String json);

    /**
     * 查询提现额度以及提现服务费
     *
     * @return
     */
    @GET("/appserver/api/withdrawal/queryWithdrawalRule.json")
    Observable<HttpRequestResult<TixianModel>> queryWithdrawalRule(@QueryMap Map<String, Object> maps);

    /**
     * 查询提现明细
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/withdrawal/queryWithdrawalDetail.json")
    Observable<HttpRequestResult<List<WithdrawalLog>>> queryWithdrawalDetail(@QueryMap Map<String, Object> maps);

    //查询APP版本
    @GET("/appserver/api/appVersion/selectApp.json")
    Observable<HttpRequestResult<AppVersionVo>> selectApp(@Query("type") String type, @Query("plat") String plat);

    /**
     * app获取验证码的接口
     *
     * @param phone
     * @param code
     * @return
     */
    @GET("/appserver/api/smsTemplate/getSmsValidateCode.json")
    Observable<HttpRequestResult<SmsCode>> getSmsValidateCode(@Query("phone") String phone,
                                                       @Query("smsTemplateCode") String code);
}
