package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.BasicInfo;
import com.solrevik.doctor.data.doctor.BeGoodAtVo;
import com.solrevik.doctor.data.doctor.DoctorInfoVo;
import com.solrevik.doctor.data.doctor.DoctorPersonalCenterVo;
import com.solrevik.doctor.data.doctor.DoctorTwoBarCodesVo;
import com.solrevik.doctor.data.doctor.MineInvitedEntity;
import com.solrevik.doctor.data.doctor.QualificationInfo;
import com.solrevik.doctor.data.organization.HospitalInfo;
import com.solrevik.doctor.data.organization.ServiceCategoryVo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 我的fragment的api
 */

public interface FragmentMeApi {
    String GET_MEDICAL_QR_CODE = "/appserver/api/doctor/recommend/getUserQrCode.json";
    String MINE_INVITED = "/appserver/api/doctor/recommend/queryDoctorRecommend.json";

    /**
     * 获取医生扫码信息
     * userId 用户id，非空
     * token 用户token，非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorTwoBarCodes.json")
    Observable<HttpRequestResult<DoctorTwoBarCodesVo>> getDoctorTwoBarCodes(@QueryMap Map<String, Object> parmars);

    /**
     * 我的科室列表
     * hospitalId  医院id
     * token  用户token  非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDeptList.json")
    Observable<HttpRequestResult<List<BasicInfo>>> getDeptList(@Query("hospitalId") String hospitalId, @Query("token") String token);

    /**
     * 获取医生职位
     * token  用户token
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorPositionList.json")
    Observable<HttpRequestResult<List<BasicInfo>>> getDoctorPositionList(@Query("token") String token);

    /**
     * 修改科室
     * userId   用户id  非空
     * token    用户token  非空
     * beGoodAt  擅长科室，多个科室,隔开    非空
     */
    @POST("/appserver/api/doctor/doctorMine/updateDeptList.json")
    Observable<HttpRequestResult> updateDeptList(@Query("userId") String userId, @Query("token") String token, @Query("beGoodAt") String beGoodAt);

    /**
     * 更新医生个人简介
     * userId       用户id   非空
     * token        用户token    非空
     * summary      个人简介   非空
     */
    @POST("/appserver/api/doctor/doctorMine/updateDoctorSummary.json")
    Observable<HttpRequestResult> updateDoctorSummary(@Query("userId") String userId, @Query("token") String token, @Query("summary") String summary);

    /**
     * 搜索医院
     * userId   用户id  非空
     * token    用户token  非空
     * keyWord  关键字   非空
     */
    @GET("/appserver/api/doctor/doctorMine/queryHospital.json")
    Observable<HttpRequestResult<List<HospitalInfo>>> queryHospital(@QueryMap Map<String, Object> pramars);

    /**
     * 获取二级分类
     * userId   用户id  非空
     * token    用户token  非空
     */
    @GET("/appserver/api/organization/workTable/serviceItemManager/getOrganizationServiceItemSecondType.json")
    Observable<HttpRequestResult<List<ServiceCategoryVo>>> getOrganizationServiceItemSecondType(@QueryMap Map<String, Object> pramars);

    /**
     * 新增医生
     * userId       用户id，非空
     * token        用户token，非空
     * category    医生分类，1：签约医生，2：普通医生，必填
     * positionId  职位id，必填
     * hospitalId  职位id必填
     * isNonFormal   是否属于编外人员，默认为0，0：否，1：是，必填
     */
    @POST("/appserver/api/organization/workTable/doctorManager/addOrgDoctor.json")
    Observable<HttpRequestResult<Object>> addMedical(@QueryMap Map<String, Object> params);

    /**
     * 获取资质认证信息
     * hospitalId	医院id	非必填
     * userId	用户id	非空
     * token	用户token	非空
     */
    @GET("/appserver/api/doctor/doctorMine/getQualificationsAuthenticationApply.json")
    Observable<HttpRequestResult<QualificationInfo>> getQualifications(@QueryMap Map<String, Object> parmars);

    /**
     * 获取待认证信息
     * hospitalId	医院id	非必填
     * userId	用户id	非空
     * token	用户token	非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorRelationHospital.json")
    Observable<HttpRequestResult<QualificationInfo>> getQualificationsApply(@QueryMap Map<String, Object> parmars);

    /**
     * 资质认证信息
     * hospitalId	医院id	非空
     * userId	用户id	非空
     * token	用户token	非空
     */
    @POST("/appserver/api/doctor/doctorMine/updateDoctorRelationHospitalApply.json")
    Observable<HttpRequestResult<Object>> updateHospital(@QueryMap Map<String, Object> parmars);

    /**
     * 重新提交资质认证信息
     * hospitalId	医院id	非空
     * userId	用户id	非空
     * token	用户token	非空
     */
    @POST("/appserver/api/doctor/doctorMine/doctorRelationHospitalApply.json")
    Observable<HttpRequestResult<Object>> updateHospitalApply(@QueryMap Map<String, Object> parmars);

    /**
     * 提交资质认证信息
     * fullName     真实姓名	非空
     * sex	        性别	    非空
     * cityId	    所在城市id	非空
     * Brithday	    出生年月	非空
     * workStartDate    参加工作时间	    非空
     * hySocialPosition	  是否担任社团职务	 非空 0：否，1：是
     *
     * specialty	所获专业技术资格	可选
     * chuanZhen	传真	            可选
     * birthPlace	出生地	        非空
     * knowledgeArea	知识面	        非空
     * beGoodAt	    擅长项目（疾病）	非空
     * removal	    获得荣誉	        非空
     * zcGoTrain	是否参加住培	可选 0：否，1：是
     * zcGoTrainTime	住培结束时间	可选
     * zcGoTrainOrg	住培培训机构	可选
     * zcGoTrainDepartment	住培科目	可选
     * hospitalId	医院id	        非空
     * hospitalName	医院名字	    非空
     * deptId	科室id	            非空
     * deptName	科室名字	        非空
     * handheldIdCredentials	手持身份证照	照片上传时返回的路径 非空
     * cardFrontView	身份证正面照	照片上传时返回的路径 非空
     * cardOppositeSide	身份证反面照	照片上传时返回的路径 非空
     * education	学历	        非空
     * professionalTitle	职称	        非空
     * practiceNumber	执业证书编号	    非空
     * practiceCertificationPhoto	执业证书照片	照片上传时返回的路径 非空
     * practiceHospital	执业医院	    非空
     * classificationPractice	执业类别	非空
     * practiceScope	执业范围	        非空
     * practiceDate	执业证书有效期	    非空 传递 1990-10-10 格式
     * professionalTitleCertificate	职称照	照片上传时返回的路径 非空
     * doctorCertificationImge	医生资格证照	照片上传时返回的路径 非空
     * doctorCertificationNumber	 医生资格证编号	非空
     * hospitalId	医院id	            非必填
     * userId	    用户id	            非空
     * token	    用户token	        非空
     *
     * updateT	int	                资质更新提交方式	必填传 1是当没有资质认证时，2是从医院退回
     * notificationMessage	int	    通知消息id值	必填、从医院退回时 传递
     */
    @POST("/appserver/api/doctor/doctorMine/qualificationsAuthenticationApply.json")
    Observable<HttpRequestResult<Object>> qualificationsApply(@QueryMap Map<String, Object> map);

    /**
     * 获取个人中心信息
     * userId	用户id	非空
     * token	用户token	非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorPersonalCenterInfo.json")
    Observable<HttpRequestResult<DoctorPersonalCenterVo>> getDoctorPersonalCenterInfo(@QueryMap Map<String, Object> pramars);

    /**
     * 获取医生信息
     * userId	用户id	非空
     * token	用户token	非空
     */
    @GET("/appserver/api/doctor/doctorMine/getDoctorInfo.json")
    Observable<HttpRequestResult<DoctorInfoVo>> getDoctorInfo(@QueryMap Map<String, Object> pramars);

    /**
     * 获取擅长领域
     * userId	用户id	非空
     * token	用户token	非空
     */
    @GET("/appserver/api/doctor/doctorMine/getBeGoodAtList.json")
    Observable<HttpRequestResult<List<BeGoodAtVo>>> getBeGoodAtList(@QueryMap Map<String, Object> pramars);

    /**
     * 保存自定义擅长
     * userId	用户id	非空
     * token	用户token	非空
     */
    @POST("/appserver/api/doctor/doctorMine/saveCustomGood.json")
    Observable<HttpRequestResult<BeGoodAtVo>> saveCustomGood(@Query("userId") String userId, @Query("token") String token,
                                                      @Query("CustomGood") String CustomGood);

    /**
     * 修改医生信息
     * userId	用户id	非空
     * token	用户token	非空
     */
    @POST("/appserver/api/doctor/doctorMine/saveDoctorInfo.json")
    Observable<HttpRequestResult> saveDoctorInfo(@QueryMap Map<String, Object> pramars);

    /**
     * 取消关联医院申请
     * userId	用户id	非空
     * token	用户token	非空
     */
    @POST("/appserver/api/doctor/doctorMine/canceldoctorRelationHospitalApply.json")
    Observable<HttpRequestResult> cancelApply(@QueryMap Map<String, Object> pramars);

    // ------------------------- 推荐医生 -----------------------------

    /**
     * 我的推荐
     *
     * @param userId  userId
     * @param token   token
     * @return 总推荐人数，总推荐获利，列表信息
     */
    @GET("/appserver/api/doctor/recommend/queryDoctorRecommend.json")
    Observable<HttpRequestResult<MineInvitedEntity>> getMineInvited(@Query("userId") String userId, @Query("token") String token);

    /**
     * 获取推荐医生二维码图片信息地址
     *
     * @param userId  userId
     * @param token   token
     */
    @GET("/appserver/api/doctor/recommend/getUserQrCode.json")
    Observable<HttpRequestResult<String>> getMedicalQrCode(@Query("userId") String userId, @Query("token") String token);
}
