package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.common.frame.retrofit.entity.OrgDoctorInfo;
import com.solrevik.doctor.activity.doctor.order.bean.OrderDetailInfo;
import com.solrevik.doctor.activity.doctor.order.bean.OrderEntity;
import com.solrevik.doctor.activity.doctor.patientmanage.data.PatTagsResult;
import com.solrevik.doctor.activity.doctor.patientmanage.data.TagInfo;
import com.solrevik.doctor.data.common.OrderStatusVo;
import com.solrevik.doctor.data.common.OrderTypeVo;
import com.solrevik.doctor.data.common.OrganizationOrderIndexVo;
import com.solrevik.doctor.data.common.OrganizationOrderVo;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;
import com.solrevik.doctor.data.doctor.Baobiaoinfo;
import com.solrevik.doctor.data.doctor.ClinityuyueuInfo;
import com.solrevik.doctor.data.doctor.ClintiXiaoshouInfo;
import com.solrevik.doctor.data.doctor.DoctorInfo;
import com.solrevik.doctor.data.doctor.KuncunDetailInfo;
import com.solrevik.doctor.data.doctor.Kuncunddnfo;
import com.solrevik.doctor.data.doctor.OrgJinInfo;
import com.solrevik.doctor.data.doctor.OrgTitleInfo;
import com.solrevik.doctor.data.doctor.OrgXiaoshouInfo;
import com.solrevik.doctor.data.doctor.OrgYaoInfo;
import com.solrevik.doctor.data.doctor.ServerSetEntity;
import com.solrevik.doctor.data.doctor.YihuBaobiaoInfo;
import com.solrevik.doctor.data.doctor.YinshouInfo;
import com.solrevik.doctor.data.organization.ClistBaobiaoInfo;
import com.solrevik.doctor.data.organization.ClitPatientInfo;
import com.solrevik.doctor.data.organization.ClitYinshouInfo;
import com.solrevik.doctor.data.organization.ClitmengzhengInfo;
import com.solrevik.doctor.data.organization.MedicalGroupInfo;
import com.solrevik.doctor.data.organization.MedicalInfo;
import com.solrevik.doctor.data.organization.PatientGroupDetailInfo;
import com.solrevik.doctor.data.organization.PatientInfo;
import com.solrevik.doctor.data.organization.PatientManageInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every path here begins with "/", so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries; a base URL ending in a context path will not be
 * prefixed to these endpoints.
 */
public interface MedicalApi {

    /**
     * 基础信息
     */
    @GET("/appserver/api/doctor/serviceSet/getDoctorService.json")
    Observable<HttpRequestResult<ServerSetEntity>> getMedicalServerSet(@Query("userId") String userId, @Query("token") String token);


    /**
     * 基础信息,
     */
    @POST("/appserver/api/doctor/serviceSet/updateDoctorService.json")
    Observable<HttpRequestResult<Integer>> updateMedicalServerSet(@QueryMap Map<String,Object> mMap);

    /**
     * 基础信息,
     */
    @POST("/appserver/api/doctor/serviceSet/updateDocPhone.json")
    Observable<HttpRequestResult<Integer>> updateMedicalServerSetPhone(@QueryMap Map<String,Object> mMap);

    /**
     * 方法说明 患者列表
     * user_id,token,info_type 消息类型,pat_name 患者名称,everyPage,nowPage
     */
    @GET("/appserver/api/doctor/paint/queryAllForHosPats.json")
    Observable<HttpRequestResult<List<PatientInfo>>> queryAllForHosPats(@QueryMap Map<String, Object> map);

    /**
     * 方法说明 就诊客户列表
     */
    @POST("/appserver/api/doctorVisit/VisitingCustomers.json")
    Observable<HttpRequestResult<List<PatientInfo>>> VisitingCustomers(@QueryMap Map<String, Object> map);

    /**
     * 方法说明 病人详情
     * user_id , pat_id , token
     */
    @GET("/appserver/api/doctor/paint/queryOnePat.json")
    Observable<HttpRequestResult<PatientInfo>> queryPatientDetail(@Query("userId") String userId, @Query("patId") String patId, @Query("token") String token);

    /**
     * 方法说明 查找星标病人列表
     * user_id , everyPage , nowPage , token
     */
    @GET("/appserver/api/doctor/paint/queryMarkStarPat.json")
    Observable<HttpRequestResult<List<PatientInfo>>> queryMarkStarPat(@QueryMap Map<String, Object> map);
     /**
     * 方法说明 新增星标病人列表
     * user_id ,pat_id_mark_star , mark_star ( 0星标 1 取消星标) , token
     */
     @POST("/appserver/api/doctor/paint/updateMarkStar.json")
     Observable<HttpRequestResult> updateMarkStar(@Body String body);

     /**
      * 查询所有的病人（）
     * user_id
     * flag  true（全职，org_doctor）
               false（兼职，doctor）
     * info_type(1 : 患者信息 ,2： 病例信息, 3： 报告单, 4：影像,5  : 档案)
     * news_transmission_type(iOS(1)、android(2)、WEB(3))
     * pat_name(查询名称)
     * other_fuzzy(查询标签和备注，点击高级搜索时需要，值为true)
      * page_no
      * page_size
      * token
      * 中文名由“姓名” + “备注 1” + “标签名称”组成
     */
     @GET("/appserver/api/doctor/paint/queryAllPats.json")
     Observable<HttpRequestResult<List<PatientInfo>>> queryAllPatients(@QueryMap Map<String, Object> map);

     /**
      * 依据备注名和标签查找病人列表
      * flag ( true 全职医生、false 兼职医生）
      * tag_name  （模糊查询标签名称）
      * patName （备注名为 patName 的病人）
      * org_doc_id ( 医生 id)
      * startIndex （每页记录数）
      * pageSize （页码）
      * token, user_id
      */
     @GET("/appserver/api/doctor/paint/queryAllPatByDoc.json")
     Observable<HttpRequestResult<PatientManageInfo>> queryAllPatientsManage(@QueryMap Map<String, Object> map);

     /**
      * user_id （doctor id）
      * pat_id
      * token
      * 返回结果
      * remark（用户备注）,tags(标签列表)
      */
     @GET("/appserver/api/doctor/paint/queryPatRemarkAndTags.json")
     Observable<HttpRequestResult<PatTagsResult>> queryPatRemarkAndTags(@Query("userId") String userId,
                                                                        @Query("patId") String patId,
                                                                        @Query("token") String token);

     /**
      * 更新当前医生针对病人的备注和标签
      * pat_id, remark, user_id, token, names, tag_ids
      */
     @FormUrlEncoded
     @POST("/appserver/api/doctor/paint/updatePatRemark.json")
     Observable<HttpRequestResult> updatePatientRemark(@Query("patId") String patId, @Query("remark") String remark,
                                                       @Query("userId") String userId, @Query("token") String token,
                                                       @Field("names") List<String> names, @Field("tagIds") List<String> tagIds);

     /**
      * user_id(org_doctor_id)
      * everyPage
      * nowPage
      * tagName (标签名)
      * token
      */

     @GET("/appserver/api/doctor/patientTag/queryTagManager.json")
     Observable<HttpRequestResult<List<TagInfo>>> queryTagManager(@QueryMap Map<String, Object> map);
     /**
      * user_id
      * tag_name
      * token
      */
     @POST("/appserver/api/doctor/patientTag/addPatientTag.json")
     Observable<HttpRequestResult> addPatientTag(@Body String body);
     /**
      * tag_id
      * token
      */
     @POST("/appserver/api/doctor/patientTag/deletePatTag.json")
     Observable<HttpRequestResult> deletePatientTag(@Query("tagId")String tagId, @Query("token")String token);
     /**
      * tag_id
      * pat_id
      * token
      */
     @POST("/appserver/api/doctor/patientTag/delPatientUnderTag.json")
     Observable<HttpRequestResult> deletePatientUnderTag(@Query("tagId")String tagId, @Query("patId")String patId, @Query("token")String token);
     /**
      * tag_id
      * token
      */
     @GET("/appserver/api/doctor/patientTag/queryDocPaintsUnderTag.json")
     Observable<HttpRequestResult<List<PatientInfo>>> queryTagManagerUnder(@Query("tagId")String tagId, @Query("token")String token);
    /**
     * tag_id
     * tag_name
     */
     @POST("/appserver/api/doctor/patientTag/updateTagName.json")
     Observable<HttpRequestResult> updatePatientTagName(@Query("tagId")String tagId, @Query("tagName")String tagName, @Query("token")String token);
     /**
      * tag_id
      * tag_name
      * token
      * pat_ids
      */
     @FormUrlEncoded
     @POST("/appserver/api/doctor/patientTag/updateTagNameAndPat.json")
     Observable<HttpRequestResult> updateTagNameAndPat(@Query("tagId")String tagId, @Query("tagName")String tagName, @Query("token")String token, @Field("patIds") List<String> patIds);
     /**
      * doctor_id,
      * token,
      * doctor_status(依据扮演角色是：在床医生=doctor,住院医生=hosdoctor',护士='nurse' )
     */
     @GET("/appserver/api/doctorNurseOder/queryDocNurseOderNum.json")
     Observable<HttpRequestResult> queryDocNurseOderNum(@Query("id")String id, @Query("doctorStatus")String doctorStatus,@Query("token")String token);

     /**
      * 删除选中的病人
     * user_id
     * org_doc_id
     * tag_id（标签 id）
     * token
     */
     @POST("/appserver/api/doctor/patientTag/updateFansUnderTag.json")
     Observable<HttpRequestResult> updatePatientUnderTag(@Body String body);

    /**
     * order_no,
     * token
     */
    @GET("/appserver/api/doctorNurseOder/queryDocNurseOrderDetails.json")
    Observable<HttpRequestResult<OrderDetailInfo>> getOrderDetail(@Query("orderNo")String orderNo, @Query("token")String token);
    /**
     * doctor_id,
     * token,
     * doctor_status(依据扮演角色是：在床医生=doctor,住院医生=hosdoctor',护士='nurse' )
     */
    @GET("/appserver/api/doctorNurseOder/queryMyAppiontment.json")
    Observable<HttpRequestResult<List<OrderEntity>>> getOrderList(@QueryMap Map<String,Object> map);
    /**
     * doctor_id,
     * token,
     * doctor_status(依据扮演角色是：在床医生=doctor,住院医生=hosdoctor',护士='nurse' )
     */
    @POST("/appserver/api/doctorNurseOder/updateDocNurseOder.json")
    Observable<HttpRequestResult<Object>> upDateOrderStatus(@QueryMap Map<String,Object> map);

    /**
     * 住院管理报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryWorkloadStatistics.json")
    Observable<HttpRequestResult<YinshouInfo>> queryWorkloadStatistics(@QueryMap Map<String,Object> mMap);
    /**
     * 住院管理报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryVisitStatistics.json")
    Observable<HttpRequestResult<YinshouInfo>> queryVisitStatistics(@QueryMap Map<String,Object> mMap);

    /**
     * 住院管理报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryVisitDetail.json")
    Observable<HttpRequestResult<YinshouInfo>> queryVisitDetail(@QueryMap Map<String,Object> mMap);
    /**
     * 住院管理报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryRevenueStatistics.json")
    Observable<HttpRequestResult<YinshouInfo>> queryRevenueStatistics(@QueryMap Map<String,Object> mMap);

    /**
     * 住院管理报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryRevenueDetail.json")
    Observable<HttpRequestResult<YinshouInfo>> queryRevenueDetail(@QueryMap Map<String,Object> mMap);

    /**
     * 住院护士报表
     * @param mMap
     * doctor_id, everyPage, nowPage
     */
    @GET("/appserver/api/doctorNurseReport/queryDoctorNurseReportToday.json")
    Observable<HttpRequestResult<YihuBaobiaoInfo>> queryDoctorNurseReportToday(@QueryMap Map<String,Object> mMap);


    /**
     * 医院基本报表
     * @param mMap :
     * org_id_doctor 当前选择的科室
     * user_id 用户的 id
     * start_time 开始时间
     * end_time 结束时间
     */
    @GET("/appserver/api/hospitalReport/getReportStatistics.json")
    Observable<HttpRequestResult<ClistBaobiaoInfo>> getReportStatistics(@QueryMap Map<String, Object> mMap);
    /**
     * 医院基本报表
     * @param mMap :
     * org_id_doctor 当前选择的科室
     * user_id 用户的 id
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     */
    @GET("/appserver/api/hospitalReport/queryDoctorStatistics.json")
    Observable<HttpRequestResult<Baobiaoinfo>> queryDoctorStatistics(@QueryMap Map<String, Object> mMap);

   /**
    * 医院基本报表
    * @param mMap :
    * org_id_doctor 当前选择的科室
    * user_id 用户的 id
    * start_time 开始时间
    * end_time 结束时间
    * everyPage 每页记录条数
    * nowPage 页码
    */
   @GET("/appserver/api/hospitalReport/queryKuCunMingXin.json")
    Observable<HttpRequestResult<KuncunDetailInfo>> queryKuCunMingXin(@QueryMap Map<String, Object> mMap);
   /**
    * 医院基本报表
    * @param mMap :
    * org_id_doctor 当前选择的科室
    * user_id 用户的 id
    * start_time 开始时间
    * end_time 结束时间
    * everyPage 每页记录条数
    * nowPage 页码
    */
   @GET("/appserver/api/hospitalReport/queryKuCunBaoBiao.json")
    Observable<HttpRequestResult<Kuncunddnfo>> queryKuCunBaoBiao(@QueryMap Map<String, Object> mMap);

    /**
     * 医院基本报表
     * @param mMap :
     * org_id_doctor 当前选择的科室
     * user_id 用户的 id
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     */
    @GET("/appserver/api/hospitalReport/queryPatientStatistics.json")
    Observable<HttpRequestResult<ClitPatientInfo>> queryPatientStatistics(@QueryMap Map<String, Object> mMap);

    /**
     * 门诊统计
     * @param mMap :
     * org_id_doctor 当前选择的科室
     * doctor_id 医生 id
     * start_time 开始时间
     * end_time 结束时间
     * doctor_status 角色
     * token
     */
    @GET("/appserver/api/hospitalReport/queryOutpatientStatistics.json")
    Observable<HttpRequestResult<ClitmengzhengInfo>> queryOutpatientStatistics(@QueryMap Map<String, Object> mMap);
    /**
     * 就诊明细
     * user_id (医院 user) 用户 id
     * org_id_doctor 当前选择的科室
     * doctor_id 医生 id
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     * doctor_status 角色
     * token
     */
    @GET("/appserver/api/hospitalReport/queryOutpatientDetail.json")
    Observable<HttpRequestResult<ClinityuyueuInfo>> queryOutpatientDetail(@QueryMap Map<String, Object> mMap);

    /**
     * 预约明细
     * user_id (医院 user) 用户 id
     * org_id_doctor 当前选择的科室
     * doctor_id 医生 id
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     * doctor_status 角色
     * token
     */
    @GET("/appserver/api/hospitalReport/queryVisitDetail.json")
    Observable<HttpRequestResult<ClinityuyueuInfo>> hospitalReportqueryVisitDetail(@QueryMap Map<String, Object> mMap);
    /**
     * 住院收入统计
     * user_id (医院 user) 用户 id
     * org_id_doctor 当前选择的科室
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     * doctor_status 角色
     * token
     */
    @GET("/appserver/api/hospitalReport/queryRevenueStatistics.json")
    Observable<HttpRequestResult<ClitYinshouInfo>> hospitalReportqueryRevenueStatistics(@QueryMap Map<String, Object> mMap);

    /**
     * 住院收收入明细
     * user_id (医院 user) 用户 id
     * org_id_doctor 当前选择的科室
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     * doctor_status 角色
     * token
     */
    @GET("/appserver/api/hospitalReport/queryRevenueDetail.json")
    Observable<HttpRequestResult<ClitYinshouInfo>> hospitalReportqueryRevenueDetail(@QueryMap Map<String, Object> mMap);
    /**
     * 表方法描述: 住院销售总统计
     * /appserver/api/hospitalReport/querySaleAllStatistics.json
     * 必填参数: user_id (医院 user) 用户 id
     * org_id_doctor 当前选择的科室
     * start_time 开始时间
     * end_time 结束时间
     * everyPage 每页记录条数
     * nowPage 页码
     * token
     */
    @GET("/appserver/api/hospitalReport/querySaleAllStatistics.json")
    Observable<HttpRequestResult<ClintiXiaoshouInfo>> querySaleAllStatistics(@QueryMap Map<String, Object> mMap);

  /**
   * 表方法描述: 住院销售明细
   * /appserver/api/hospitalReport/querySaleStatistics.json
   * 必填参数: user_id (医院 user) 用户 id
   * org_id_doctor 当前选择的科室
   * start_time 开始时间
   * end_time 结束时间
   * everyPage 每页记录条数
   * nowPage 页码
   * token
   */
  @GET("/appserver/api/hospitalReport/querySaleStatistics.json")
  Observable<HttpRequestResult<ClintiXiaoshouInfo>> querySaleStatistics(@QueryMap Map<String, Object> mMap);


  /**
   * 依据企业id，查询企业所有管理者。
   * foreign_key： （和企业签订合约的机构企业id）
   * everyPage
   * nowPage
   * token
   * user_id （org_patient）
   */

  @GET("/appserver/api/organization/customerManager/OrgPatManagerPageInfo.json")
  Observable<HttpRequestResult<PatientManageInfo>> queryAllOrgManage(@QueryMap Map<String, Object> map);

  /**
   * 获取患者与该医生的关系列表(带有accId，专供环信使用)
   * org_doc_id：（org_doctor id 「 doctor id」 ）
   *  after_time , release_program（programType: 平台标识('smartouter')）
   * foreign_key： （和企业签订合约的机构企业id）
   * everyPage
   * nowPage
   * token
   * user_id （org_patient）
   */

  @GET("/appserver/api/smsdeal/OrgPatManagerPageInfo.json")
  Observable<HttpRequestResult<PatientManageInfo>> smsdealQueryAllOrgManage(@QueryMap Map<String, Object> map);

  /**
   * 群发短信时查询组织标签分组
   * user_id （org_patient）
   * token
   */
  @GET("/appserver/api/smsdeal/queryOrgTagManager.json")
  Observable<HttpRequestResult<List<PatientGroupDetailInfo>>> smsdealqueryOrgTagManager(@QueryMap Map<String, Object> map);


  /**
   * 依据重点关注，查询当前组织已标记为星标的病人
   * user_id （org_patient）
   * everyPage
   * nowPage
   * token
   * foreign_key： （和企业签订合约的机构企业id）
   */

  @GET("/appserver/api/organization/customerManager/queryOrgMarkStarPat.json")
  Observable<HttpRequestResult<List<PatientInfo>>> queryAllOrgManageStar(@QueryMap Map<String, Object> map);

  /**
   * 查询组织的所有客户
   * user_id （org_patient）
   * token
   */
  @GET("/appserver/api/organization/customerManager/queryOrgAllCustomers.json")
  Observable<HttpRequestResult<List<PatientInfo>>> queryOrgAllCustomers(@QueryMap Map<String, Object> map);

  /**
   * 方法描述： 依据备注名和标签查找组织病人
   * 表方法描述: 来源于会话
   * user_id （org_patient）
   * tag_name  （模糊查询标签名称）
   * patName （备注名为 patName 的病人）
   * everyPage
   * nowPage
   * token
   * foreign_key： （和企业签订合约的机构企业id）
   */

  @GET("/appserver/api/organization/customerManager/queryOrgFansManIndex.json")
  Observable<HttpRequestResult<PatientManageInfo>> queryOrgFansManIndex(@QueryMap Map<String, Object> map);

  /**
   * user_id （org_patient id）
   * pat_id
   * token
   */
  @GET("/appserver/api/organization/customerManager/queryOrgOneCustomers.json")
  Observable<HttpRequestResult<PatientInfo>> queryOrgOneCustomers(@Query("userId") String userId, @Query("patId") String patId, @Query("type") int type, @Query("token") String token);

  /**
   * user_id （org_patient id）
   * pat_id
   * token
   * 返回结果
   * remark（用户备注）,tags(标签列表)
   */
  @GET("/appserver/api/organization/customerManager/queryPatRemarkAndTags.json")
  Observable<HttpRequestResult<PatTagsResult>> queryOrgPatRemarkAndTags(@Query("userId") String userId,
                                                                    @Query("patId") String patId,
                                                                    @Query("type") int type,
                                                                    @Query("token") String token);

  /**
   * 方法描述：更新当前用户针对病人的备注
   * 功能描述：
   * user_id （org_patient id ）
   * pat_id(病人id）
   * remark(备注名称）
   * token
   */
  @FormUrlEncoded
  @POST("/appserver/api/organization/customerManager/updatePatRemark.json")
  Observable<HttpRequestResult> updateOrgPatRemark(@QueryMap Map<String, Object> map,
                                           @Field("names") List<String> tagNames,
                                           @Field("tagIds") List<String> tagIds);

  /**
   * 方法描述： 是否设置为重点关注
   * 功能描述：
   * user_id （org_patient id）
   * pat_id_mark_star(病人 id_org_patient id 以下划线拼接）
   * mark_star(0 重点关注，1 取消重点关注）
   * token
   * foreign_key： （和企业签订合约的机构企业id）
   */
  @POST("/appserver/api/organization/customerManager/updateOrgMarkStar.json")
  Observable<HttpRequestResult> updateOrgMarkStar(@QueryMap Map<String, Object> map);

  /**
   * user_id （org_patient）
   * token
   */
  @FormUrlEncoded
  @POST("/appserver/api/organization/customerManager/addOrgCustomerTag.json")
  Observable<HttpRequestResult> addOrgCustomerTag(@Query("userId") String org_patient_id,
                                                  @Query("tagName") String tagName,
                                                  @Query("type") int userNet,
                                                  @Field("patIds") List<String> patIds,
                                                  @Query("token") String token);

  /**
   * user_id （org_patient）
   * tagId
   * token
   */
  @POST("/appserver/api/organization/customerManager/deleteOrgPatTag.json")
  Observable<HttpRequestResult> deleteOrgPatTag(@Query("tagId") String tagName, @Query("token") String token);

  /**
   * user_id （org_patient）
   * token
   */
  @GET("/appserver/api/organization/customerManager/queryOrgCustomerUnderTag.json")
  Observable<HttpRequestResult<List<PatientInfo>>> queryOrgCustomerUnderTagManager(@Query("tagId") String tagName, @Query("token") String token);

  /**
   * user_id （org_patient）
   * token
   */
  @FormUrlEncoded
  @POST("/appserver/api/organization/customerManager/updateOrgTagNameAndCustomers.json")
  Observable<HttpRequestResult> updateOrgTagNameAndCustomers(@Query("userId") String userId,
                                                             @Query("tagId") String tagId,
                                                             @Query("tagName") String tagName,
                                                             @Query("type") int type,
                                                             @Query("token") String token,
                                                             @Field("patIds") List<String> patIds);


  /**
   * user_id （org_patient）
   * tag_name  （模糊查询标签名称）
   * everyPage
   * nowPage
   */
  @GET("/appserver/api/organization/customerManager/queryOrgTagManager.json")
  Observable<HttpRequestResult<List<TagInfo>>> queryOrgTagManager(@QueryMap Map<String, Object> map);


  /**
   * 删除粉丝
   * user_id：
   * token
   * pat_id
   * foreign_key： （和企业签订合约的机构企业id）
   *
   */

  @POST("/appserver/api/organization/customerManager/removeFans.json")
  Observable<HttpRequestResult> removeOrgFans(@QueryMap Map<String,Object> map);


  /**
   * 保存对病人的备注&取消粉丝关注
   * user_id (doctor id)
   * token
   * treat_type(治疗方案「1、自行恢复2、去医院看病）
   * cure_info（治疗方案具体信息，导航信息）（treat_type == 2 ）
   * cancel_status： true(取消关注) 、false(关注）
   * names ：['XXXXX' ] 	[]数号
   * tag_ids:['1', '2']		[]数组练级
   * remark：张三
   * patient_text：陌生人
   * pat_id
   */

  @FormUrlEncoded
  @POST("/appserver/api/doctor/docFans/updatePatRemark.json")
  Observable<HttpRequestResult> updateFansRemark(@Query("patId") String patId, @Query("remark") String remark
          ,@Query("userId") String userId,@Query("token") String token,@Field("names") List<String> names,@Field("tagIds") List<String> tagIds);

  /**
   * 功能描述：查询机构关联医生列表
   *user_id= 发送请求人的用户id
   * type: ["1 : 患者信息 ","2： 病例信息","3： 报告单","4：影像","5  : 档案"]
   * news_transmission_type = (iOS(1)、android(2)、WEB(3)) 平台标准
   * token
   */

  @GET("/appserver/api/organization/workTable/doctorManager/getOrganizationRelationDoctorList.json")
  Observable<HttpRequestResult<List<MedicalInfo>>> queryMedicalApplyList(@QueryMap Map<String,Object> map);

  /**
   * 功能描述：查看医生
   *user_id= 发送请求人的用户id
   * pat_id = 此次查询的病人id
   * type: ["1 : 患者信息 ","2： 病例信息","3： 报告单","4：影像","5  : 档案"]
   * news_transmission_type = (iOS(1)、android(2)、WEB(3)) 平台标准
   * token
   */
  @GET("/appserver/api/organization/workTable/doctorManager/getOrganizationRelationDoctor.json")
  Observable<HttpRequestResult<MedicalInfo>> queryMedicalDetail(@QueryMap Map<String, Object> mMap);
  /**
   * 查看医生列表
   * user_id= 发送请求人的用户id
   * organization_id = 此次查询的病人id
   * type: ["1 : 患者信息 ","2： 病例信息","3： 报告单","4：影像","5  : 档案"]
   * start_index	=1 页
   * page_size	=10  5条记录一页
   * news_transmission_type = (iOS(1)、android(2)、WEB(3)) 平台标准
   * token
   */
  @GET("/appserver/api/organization/workTable/doctorManager/getOrganizationDoctorIndexInfo.json")
  Observable<HttpRequestResult<MedicalGroupInfo>> queryMedicalIndex(@QueryMap Map<String, Object> mMap);


  /**
   * 依据手机号查询医生
   * user_id= 发送请求人的用户id
   *  account= 「手机号」
   * news_transmission_type = (iOS(1)、android(2)、WEB(3)) 平台标准
   * token
   */
  @GET("/appserver/api/organization/workTable/doctorManager/queryByPhone.json")
  Observable<HttpRequestResult<Integer>> queryByPhone(@QueryMap Map<String, Object> mMap);

  /**
   * 审核医生申请
   * user_id= 发送请求人的用户id
   *  pat_id	= 病人id
   * news_transmission_type = (iOS(1)、android(2)、WEB(3)) 平台标准
   * drs_id  = 医生id
   * token
   */
  @POST("/appserver/api/organization/workTable/doctorManager/examine.json")
  Observable<HttpRequestResult> applyExamine(@QueryMap Map<String, Object> mMap);


  /**
   * 查询粉丝
   * user_id
   * tag_name  （模糊查询标签名称）
   * everyPage
   * nowPage
   */

  @GET("/appserver/api/doctor/docFans/queryAllFans.json")
  Observable<HttpRequestResult<PatientManageInfo>> queryAllFans(@QueryMap Map<String, Object> map);

  /**
   * user_id （doctor id）
   * token
   * "remark":"", "tags":['1', '2']
   */
  @GET("/appserver/api/doctor/docFans/queryFansRemarkAndTags.json")
  Observable<HttpRequestResult<PatTagsResult>> queryFansRemarkAndTags(@Query("userId") String doctorId,@Query("patId") String patId,@Query("token") String token);

  /**
   * user_id （doctor id）
   * token
   */
  @POST("/appserver/api/doctor/docFans/addPatientTag.json")
  Observable<HttpRequestResult> addFansTag(@Body String body);

  /**
   * user_id （doctor id）
   * token
   */
  @POST("/appserver/api/doctor/docFans/deletePatTag.json")
  Observable<HttpRequestResult> deleteFansTag(@Query("tagId") String tagName, @Query("token") String token);

  /**
   * user_id （doctor id）
   * token
   */
  @POST("/appserver/api/doctor/docFans/delFansUnderTag.json")
  Observable<HttpRequestResult> deleteFansUnderTag(@Query("tagId") String tagId,@Query("patId") String patId,@Query("token") String token);

  /**
   * user_id （doctor id）
   * tag_name
   * everyPage
   * nowPage
   * token
   */
  @GET("/appserver/api/doctor/docFans/queryTagManager.json")
  Observable<HttpRequestResult<List<TagInfo>>> queryFansTagManager(@QueryMap Map<String, Object> map);

  /**
   * user_id （doctor id）
   * token
   */
  @GET("/appserver/api/doctor/docFans/queryPatsUnderDocFansTag.json")
  Observable<HttpRequestResult<List<PatientInfo>>> queryFansTagManagerUnder(@Query("tagId") String tagName, @Query("token") String token);

  /**
   * user_id （doctor id）
   * token
   */
  @FormUrlEncoded
  @POST("/appserver/api/doctor/docFans/updateFansUnderTag.json")
  Observable<HttpRequestResult> updateFansTagNameAndPat(@Query("tagId") String tagId,@Query("tagName") String tagName,@Query("token") String token,@Field("patIds") List<String> patIds);


  /**
   * user_list （doctor_fansr id,pay_time,doctor_fans_id）
   * token
   */
  @POST("/appserver/api/doctor/healthEducation/sendHealthEdu.json")
  Observable<HttpRequestResult> sendHealthEdu(@Body String hashMap);
  /**
   * user_list （doctor_fansr id,pay_time,doctor_fans_id）
   * token
   *
   */
  @POST("/appserver/api/organization/workTable/healthEducation/sendOrgHealthEdu.json")
  Observable<HttpRequestResult> sendOrgHealthEdu(@Body String hashMap);

  /**
   * user_id （doctor id）
   * token
   */
  @GET("/appserver/api/doctor/docFans/queryDocFansManIndex.json")
  Observable<HttpRequestResult<PatientManageInfo>> queryDocFansManIndex(@QueryMap Map<String, Object> map);

  /**
   * user_id （org_doctor id）
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/queryAllOrgDoc.json")
  Observable<HttpRequestResult<List<DoctorInfo>>> queryAllOrgDoc(@QueryMap Map<String, Object> map);


  /**
   * 取消、赠送、发货、拒绝、完成
   * user_id （分为用户id和医生id）
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/updateSendOrder.json")
  Observable<HttpRequestResult<Object>> updateSendOrder(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor 「 org_doctor id」
   * startDate
   * endDate
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/doctorStatement.json")
  Observable<HttpRequestResult<OrgDoctorInfo>> doctorStatement(@QueryMap Map<String, Object> map);

  /**
   * drug_id_ops 「 org_doctor id」
   * startDate
   * endDate
   * drug_id
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/drugCategory.json")
  Observable<HttpRequestResult<OrgYaoInfo>> outstock(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor 「 org_doctor id」
   * startDate
   * endDate
   * equipment_code
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/income.json")
  Observable<HttpRequestResult<List<OrgXiaoshouInfo>>> orgXiaoShouInfo(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor 「 org_doctor id」
   * startDate
   * endDate
   * equipment_code
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/reception.json")
  Observable<HttpRequestResult<OrgDoctorInfo>> reception(@QueryMap Map<String, Object> map);
  /**
   * org_id_doctor 「 org_doctor id」
   * startDate
   * endDate
   * equipment_code
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/mechanism.json")
  Observable<HttpRequestResult<List<OrgTitleInfo>>> orgInfo(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor 「 org_doctor id」
   * startDate
   * endDate
   * equipment_code
   * page_no ： 页码
   * page_size： 页量
   * token
   */
  @POST("/appserver/api/clinicReport/manage.json")
  Observable<HttpRequestResult<OrgJinInfo>> orgJinInfo(@QueryMap Map<String, Object> map);


  /**
   * 药品类型列表
   */
  @POST("/appserver/api/clinicReport/drugTypeList.json")
  Observable<HttpRequestResult<List<OrgTitleInfo>>> drugTypeList();

  /**
   * user_id
   * org_id_doctor
   * orderId
   * otherDoctor(1)
   * token
   */
  @GET("/appserver/api/organization/workTable/appointmentVisit/getHospAppointmentDetailsByID.json")
  Observable<HttpRequestResult<OrderDetailInfo>> getOrgAppointmentDetail(@Query("orderId") String orderId, @Query("userId") String userId, @Query("token") String token);

  /**
   * user_id
   * org_id_doctor
   * doctor_name
   * startTime
   * endTime
   * everyPage
   * nowPage
   * page_no ： 页码
   * page_size： 页量
   * otherDoctor(1)
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/getOrganizationOrderIndexInfo.json")
  Observable<HttpRequestResult<OrganizationOrderIndexVo>> getOrganizationOrderIndexInfo(@QueryMap Map<String, Object> map);

  /**
   * 订单状态列表
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/getOrganizationOrderStatusList.json")
  Observable<HttpRequestResult<List<OrderStatusVo>>> getOrganizationOrderStatusList(@QueryMap Map<String, Object> map);

  /**
   * user_id
   * org_id_doctor
   * orderStatus
   * orderType
   * orderTime
   * page_no ： 页码
   * page_size： 页量
   * org_id_doctor
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/queryOrganizationOrderList.json")
  Observable<HttpRequestResult<List<OrganizationOrderVo>>> queryOrganizationOrderList(@QueryMap Map<String, Object> map);

  /**
   * orderNo
   * org_id_doctor
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/queryOrganizationOrder.json")
  Observable<HttpRequestResult<OrganizationOrderVo>> queryOrganizationOrder(@Query("orderNo") String orderNo, @Query("token") String token);

  /**
   * token
   */
  @GET("/appserver/api/organization/workTable/orderManage/getOrganizationServiceItemFirstTypeList.json")
  Observable<HttpRequestResult<List<OrderTypeVo>>> getOrganizationServiceItemFirstTypeList(@Query("token") String token);


  /**
   * orderNo
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/rejectOrder.json")
  Observable<HttpRequestResult<Object>> rejectOrder(@Body String body);

  /**
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/serviceItemManager/updateOrgPhone.json")
  Observable<HttpRequestResult<Object>> updateOrgPhone(@QueryMap Map<String, Object> map);


  /**
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/delivergoods.json")
  Observable<HttpRequestResult<Object>> delivergoods(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/cloudClinicOrderCancel.json")
  Observable<HttpRequestResult<Object>> cloudClinicOrderCancel(@QueryMap Map<String, Object> map);

  /**
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/cloudClinicOrderComplete.json")
  Observable<HttpRequestResult<Object>> cloudClinicOrderComplete(@QueryMap Map<String, Object> map);
  /**
   * org_id_doctor
   * token
   */
  @POST("/appserver/api/organization/workTable/orderManage/shopBooking.json")
  Observable<HttpRequestResult<Object>> shopBooking(@QueryMap Map<String, Object> map);

  /**
   * article_id
   * token
   */
  @GET("/appserver/api/doctor/healthEducation/queryUpdateEduArticlePage.json")
  Observable<HttpRequestResult<ArticalDetailInfo>> queryUpdateEduArticlePage(@Query("articleId") String article_id, @Query("token") String token);
  /**
   * token
   * user_id
   */
  @POST("/appserver/api/doctor/docFans/removeFans.json")
  Observable<HttpRequestResult> removeFans(@QueryMap Map<String, Object> map);


}
