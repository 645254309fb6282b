package com.solrevik.common.frame.retrofit.api;

import android.support.v4.util.ArrayMap;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.activity.organization.health.data.SpecialServer;
import com.solrevik.doctor.activity.organization.health.data.ManagerItem;
import com.solrevik.doctor.data.AnomalyEntity;
import com.solrevik.doctor.data.HealthManagerItemInfo;
import com.solrevik.doctor.data.HealthTeamItemInfo;
import com.solrevik.doctor.data.PatientCasesEntity;
import com.solrevik.doctor.data.YichangEntity;
import com.solrevik.doctor.data.doctor.GuangjiaVo;
import com.solrevik.doctor.data.doctor.JigouGuangjiaVo;
import com.solrevik.doctor.data.doctor.KehuDetailVo;
import com.solrevik.doctor.data.doctor.MsgGuangjiaVo;
import com.solrevik.doctor.data.organization.HealthPackager;
import com.solrevik.doctor.data.organization.HealthPackagerType;
import com.solrevik.doctor.data.organization.MessageEntity;
import com.solrevik.doctor.data.organization.PaySignResult;
import com.solrevik.doctor.data.organization.ReportEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 健管
 */

public interface HealthApi {
    /**
     * 按服务套餐id获取该套餐详情
     * packageId     服务套餐id  必传
     * type         1:管理医生 2：服务  3：服务项目  4：服务项目次数  5：健管档案周期  6：设备和数量
     * token        用户token  必传
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryDeployDetail.json")
    Observable<HttpRequestResult<CountInfo>> queryDeployDetail(@QueryMap Map<String, Object> pramars);

    /**
     * 机构套餐购买
     * packageId     套餐id  必传
     * hospitalId    医院id  必传
     * orderStatus   支付状态    必传
     * token        用户token  必传
     */
    @POST("/appserver/api/healthManage/healthDeploy/insertPackageLink.json")
    Observable<HttpRequestResult<Object>> insertPackageLink(@Query("packageId") String packageId, @Query("hospitalId") String hospitalId,
                                                     @Query("orderStatus") String orderStatus, @Query("token") String token);

    /**
     * 机构套餐修改
     * id            id  必传
     * hospitalId    医院id  必传
     * orderStatus   支付状态    必传
     * token        用户token  必传
     */
    @POST("/appserver/api/healthManage/healthDeploy/updatePackageLink.json")
    Observable<HttpRequestResult<Object>> updatePackageLink(@Query("id") String id, @Query("hospitalId") String hospitalId,
                                                     @Query("orderStatus") String orderStatus, @Query("token") String token);

    /***
     * 判断该医院是否开通了服务
     * @param hospitalId 医院id  必传
     * @param token     用户token  必传
     * @return 0 /1  0:未开通 1:开通 2:申请中
     */
    @GET("/appserver/api/healthManage/healthDeploy/isHospitalOpen.json")
    Observable<HttpRequestResult<Integer>> isHospitalOpen(@Query("hospitalId") String hospitalId, @Query("token") String token);

    /***
     * 获取服务产品列表
     * @param userId    用户id  必传
     * @param token     用户token  必传
     * @return 服务列表，套餐名称，价格
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryServiceList.json")
    Observable<HttpRequestResult<List<SpecialServer>>> queryServiceList(@Query("userId") String userId, @Query("packageId") String packageId, @Query("token") String token);

    /**
     * 查询所有消费者（某医院）
     * hospitalId    医院id      1：套客   2：订购  3：已关闭 必传
     * token        用户token  必传
     */
    @GET("/appserver/api/healthManage/healthConsumer/queryAllConsumer.json")
    Observable<HttpRequestResult<JigouGuangjiaVo>> queryAllConsumer(@QueryMap Map<String, Object> pramars);

    /***
     * 查询所有管家
     * @param hospitalId  医院id
     * @param token   用户token
     * @return 管家id  关联用户id  管家姓名  头像图片
     */
    @GET("/appserver/api/healthManage/healthManager/queryAllManagers.json")
    Observable<HttpRequestResult<List<ManagerItem>>> queryAllManagers(@Query("hospitalId") String hospitalId, @Query("token") String token);

    /**
     * 管家开通
     * ids        消费者id  必传
     * token        用户token
     */
    @GET("/appserver/api/healthManage/healthManager/healthManagerOpen.json")
    Observable<HttpRequestResult> manageOpens(@Query("ids") String ids, @Query("token") String token);

    // 套餐升级相关 --------------------------------------------------------------------------------

    /**
     * 获取所有的套餐类型
     *
     * @param token 用户token
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryAllTypes.json")
    Observable<HttpRequestResult<List<HealthPackagerType>>> queryAllTypes(@Query("token") String token);

    /**
     * 支付接口
     * orderNo:订单号
     * payMethod:支付方式：微信：1；阿里：2
     */
    @POST("/appserver/api/pay/unionPay.json")
    Observable<HttpRequestResult<PaySignResult>> unionPay(@Query("orderNo") String orderNo,
                                                   @Query("payMethod") String payMethod,
                                                   @Query("token") String token);

    // 消费者查询相关 -----------------------------------------------------------------------------
    /**
     * get the consumer's house report.
     *
     * @param param userId   //用户id 必传
     *              peopleId // 家庭成员id，自己为 00 必传
     * @return the house report info.
     */
    @GET("/appserver/api/HouseReport/getHouseReport.json")
    Observable<HttpRequestResult<List<HealthManagerItemInfo>>> getHouseReport(@QueryMap Map<String, Object> param);

    /**
     * get  the latest  house report
     *
     * @param param reportId  house report.Id// 档案id
     *              reportNum house report.reportNum
     * @return the house  report list.
     */
    @GET("/appserver/api/HouseReport/getLatestReport.json")
    Observable<HttpRequestResult<AnomalyEntity>> getLatestReport(@QueryMap Map<String, Object> param);

    /**
     * query the house report detail info. through the consumer's id.
     *
     * @param param reportId house report.Id
     *              medical  // 类型：1.管家档案    2. 评估档案
     * @return report info.
     */
    @GET("/appserver/api/HouseReport/getPersonalReportDetails.json")
    Observable<HttpRequestResult<PatientCasesEntity>> getPersonalReportDetails(@QueryMap Map<String, Object> param);

    /**
     * 报告标记为已读
     */
    @POST("/appserver/api/HouseReport/updateHouseReport.json")
    Observable<HttpRequestResult> updateHouseReport(@Query("id") String reportId, @Query("medicalType") String medicalType);

    /**
     * get  the butler house report list.
     *
     * @param param consumerType // 消费者类型 1、套餐  2、非定制 必传
     *              token  用户token 必传
     * @return the house report list.
     */
    @GET("/appserver/api/HouseReport/getButlers.json")
    Observable<HttpRequestResult<GuangjiaVo>> getButlers(@QueryMap Map<String, Object> param);

    /**
     * get the butler's news.
     *
     * @param param userId        父辈id  必传
     *              userManagerId 管家id 必传
     *              token         用户token 必传
     */
    @GET("/appserver/api/HouseReport/getButlerNews.json")
    Observable<HttpRequestResult<MsgGuangjiaVo>> getButlerNews(@QueryMap Map<String, Object> param);

    /***
     * 获取异常明细（管家+健管医生）
     *
     * @param param
     * userId  用户用户id      必传
     * validateCode    用户验充码      非必传
     * managerId       管家id
     * doctorId        签处医生id
     * startDate       采集起始日期
     * endDate         采集结束日期
     * searchPeriod    周期条件  1 ：一周，2：一个月， 3：三个月
     * recipeCondition 采集条件
     * exceptionalCondition 异常条件
     */
    @GET("/appserver/api/HealthExamination/getAnomalyDetection.json")
    Observable<HttpRequestResult<AnomalyDetection>> getAnomalyDetection(@QueryMap Map<String, Object> param);


    /***
     * 获取数据明细
     * @param param
     * peopleId 家庭成员id     非必传   为空代表自己
     * recipeCondition 采集条件    必传  为2则commonType typeStatus 非必传  为其他值7个commonType typeStatus必传
     * userId 消费者id     必传
     * status 执行状态    必传
     * orderId 订单id    必传
     * commonType 采集条件（commonType）常规（1血压2血糖3体温）3：智能（1心电2心率4脉搏）
     * typeStatus 采集状态 1：已采   4：待设
     * searchPeriod 周期条件  1 ：一周，2：一个月， 3：三个月
     * startDate 起始日期    该字段与endDate均传有效
     * endDate 非定制默认传当天时间
     * managerDoctorId 当前页
     * pageSize 每页条数
     */
    @GET("/appserver/api/HealthExamination/getPersonalDetection.json")
    Observable<HttpRequestResult<YichangEntity>> getPersonalDetection(@QueryMap Map<String, Object> param);

    /**
     * 获取团队详情
     * managerId   管家/健管医生      必传
     * validateCode    用户验充码      非必传
     * managerDoctorId   健管医生id 非必传
     * servicePackageId  服务包id
     * consumerId    消费者id    不必传 有管家id则必传
     * hasPurchase  是否曾经购买过0 否，1 是    不必传 有管家id则必传
     * lastConsumptionDate  上次消费时间    不必传 有管家id则必传
     */
    @GET("/appserver/api/HouseReport/getTeamDetails.json")
    Observable<HttpRequestResult<List<HealthTeamItemInfo>>> getTeamDetails(@QueryMap Map<String, Object> param);

    /***
     * 获取年度家庭健康报告
     * userId    证传userID   家庭圈消费者  0：自己
     * tokenId   token  可以传param.get("token").
     *
     * @return report info.
     */
    @GET("/appserver/api/HouseReport/getCustomerDetails.json")
    Observable<HttpRequestResult<KehuDetailVo>> getCustomerDetails(@QueryMap Map<String, Object> param);

    /***
     * 填写管家年度评价
     * reportAnalysis-里新增字段
     * reportId,userId,userManageId,createTime,uodateTime,
     *
     * @param param param = {
     *                      year:"2017",   年度
     *                      natureStress:"紧张",  自然压力源
     *                      workStress:"忙碌", 工作压力源
     *                      manualStress:"没有",  人为压力源
     *                      lapseRate:3, 疾病转归情况
     *                      userId:  用户id
     *                      userManageId:  管家id
     *                      orderId:  订单id
     *                      consumerId:  消费者id
     * }
     */
    @POST("/appserver/api/HouseReport/reportAnalysisSave.json")
    Observable<HttpRequestResult<Object>> reportAnalysisSave(@Body String param);


    /***
     * 加入团队
     * 1、管家团队 2、顾问团队
     * consumptionTime消费时间
     * @param param
     * userId 管家或健管id 必传
     * userManagerId  用户id或者医生id
     * param.get("consumerType").
     * userType 用户usertype
     * param.get("orderId").
     * consumerId 用户consumerId
     */
    @POST("/appserver/api/HouseReport/joinTeamSave.json")
    Observable<HttpRequestResult<Object>> joinTeamSave(@QueryMap Map<String, Object> param);

    /***
     * 一键查看接口
     *堂医的服务换人次数-1.
     * 保存用户的钱.
     * @param specialUseId 用户专享id  必传
     */
    @POST("/appserver/api/HouseReport/specialUseNum.json")
    Observable<HttpRequestResult<Object>> specialUseNum(@Query("ssrId") String specialUseId);

    /***
     * 短信祝福语列表（分页）
     */
    @GET("/appserver/api/smsdeal/querySmsCodeList.json")
    Observable<HttpRequestResult<List<MessageEntity>>> querySmsCodeList(@Query("pageNo") Integer page, @Query("pageSize") Integer size);

    /***
     * 购买短信服务（祝福语）
     *
     * @param param packageId 套餐id
     *              orderName 订单名称  必传
     *              consumerId       consumerId
     *              userId       userId
     *              hospitalId      hospitalId
     *          userId    用户id    必传
     */
    @POST("/appserver/api/smsdeal/purchaseSmsRecord.json")
    Observable<HttpRequestResult<String>> purchaseSmsRecord(@QueryMap Map<String, Object> param);
    /**
     * 发送短信记录   消费者   短信id  消费者id  消费者名称  消费者手机   签订医生id   签订医院id   消耗短信数量     发送短信状态   发送短信次数    机构id  院id  预留9个字段（暂未定）
     */
    @POST("/appserver/api/smsdeal/saveSmsRecord.json")
    Observable<HttpRequestResult<Object>> saveSmsRecord(@QueryMap Map<String, Object> param);

    /***
     * 修改短信条书，数量（支付成功之后的修改）
     *
     * @param param packageId 套餐id
     *              orderName 订单名称  必传
     *              userId    用户id    必传
     */
    @POST("/appserver/api/smsdeal/UpdateSmsPurchaseRecord.json")
    Observable<HttpRequestResult<Object>> UpdateSmsPurchaseRecord(@QueryMap Map<String, Object> param);

    /***
     * 查询短信数量
     */
    @GET("/appserver/api/smsdeal/getSmsCodeTiaoShu.json")
    Observable<HttpRequestResult<MessageEntity>> getSmsCodeTiaoShu(@QueryMap Map<String, Object> pramars);

    /**
     * 根据医院id查询 短信记录
     *
     * @param hid hospitalId 非必传
     */
    @GET("/appserver/api/smsdeal/getSmsRecordList.json")
    Observable<HttpRequestResult<List<MessageEntity>>> getSmsRecordList(@Query("hospitalId") String hid);

    /**
     * 清空医院的短信记录，成功时 data 为空，否则为提示信息
     */
    @POST("/appserver/api/smsdeal/clearSmsRecord.json")
    Observable<HttpRequestResult<String>> clearSmsRecord(@QueryMap Map<String, Object> param);

    /**
     * 医院机构 查询管家列表
     *
     * @param token   用户token
     * @param hospId  医院id
     */
    @GET("/appserver/api/healthManage/healthManager/queryManagersList.json")
    Observable<HttpRequestResult<List<ManagerItem>>> queryManagersList(@Query("hospitalId") String hospId, @Query("token") String token);

    /**
     * 健康管理机构
     * 取消套餐
     *
     * @param pramars <p>packageId 套餐id  必传（多个逗号隔开）
     *                orderStatus   支付状态 必传
     *                hospitalId    医院id  必传
     *                token  用户token 必传
     */
    @POST("/appserver/api/healthManage/healthConsumer/packageCancel.json")
    Observable<HttpRequestResult> packageCancel(@QueryMap ArrayMap<String, Object> pramars);

    /**
     * 查询套餐信息
     * token   用户token
     * id	 套餐id  必传
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryPackageById.json")
    Observable<HttpRequestResult<HealthPackager>> queryPackageById(@QueryMap ArrayMap<String, Object> map);

    /**
     * 查询套餐列表
     * token   用户token
     * packageType	套餐类型  必传  DW定位  HX户型  NLZB  XY
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryPackageByType.json")
    Observable<HttpRequestResult<List<HealthPackager>>> queryPackageByType(@QueryMap ArrayMap<String, Object> map);

    /**
     * 通过医院查询套餐信息
     * token   用户token
     * packageType	套餐类型  hospitalId 医院id  必传  DW定位  HX户型  NLZB  XY
     */
    @GET("/appserver/api/healthManage/healthDeploy/queryPackageByHospital.json")
    Observable<HttpRequestResult<List<HealthPackager>>> queryPackageByHospital(@QueryMap ArrayMap<String, Object> map);

    /**
     * 插入套餐
     * token   用户token
     */
    @POST("/appserver/api/healthManage/healthDeploy/addPackage.json")
    Observable<HttpRequestResult<Object>> addPackage(@Body String param);

    /**
     * 更新套餐
     * token   用户token
     */
    @POST("/appserver/api/healthManage/healthDeploy/updatePackage.json")
    Observable<HttpRequestResult<Object>> updatePackage(@Body String param);

    /**
     * 套餐删除
     * token   用户token
     */
    @POST("/appserver/api/healthManage/healthDeploy/deletePackage.json")
    Observable<HttpRequestResult<Object>> deletePackage(@Body String param);

    /**
     * 删除服务
     * token   用户token
     */
    @GET("/appserver/api/healthManage/healthDeploy/deleteService.json")
    Observable<HttpRequestResult<Object>> deleteService(@Query("id") String id, @Query("token") String token);

    /**
     * 插入服务
     * token   用户token
     */
    @POST("/appserver/api/healthManage/healthDeploy/addService.json")
    Observable<HttpRequestResult<Object>> addService(@Body String param);

    /**
     * 更新服务
     * token   用户token
     */
    @POST("/appserver/api/healthManage/healthDeploy/updateService.json")
    Observable<HttpRequestResult<Object>> updateService(@Body String param);

    /**
     * 管家服务取消
     * token   用户token
     * managerId  管家id  必传
     * serviceStatus   服务状态  必传    0：停用， 1：启用
     */
    @GET("/appserver/api/healthManage/healthManager/managerServiceStop.json")
    Observable<HttpRequestResult> changeStatus(@Query("managerId") String managerId, @Query("serviceStatus") String serviceStatus, @Query("token") String token);

    /**
     * 管家服务删除
     * token   用户token
     * mageserId  管家id  必传
     */
    @GET("/appserver/api/healthManage/healthManager/deleteManager.json")
    Observable<HttpRequestResult> delete(@Query("managerId") String mageserId, @Query("token") String token);

    /**
     * 查看化验单列表
     *
     * @param userId 用户id  必传
     *               更多参数，上拉刷新，，类型
     */
    @GET("/appserver/api/electronicMedical/queryCheckReportList.json")
    Observable<HttpRequestResult<List<ReportEntity>>> queryCheckReportList(@QueryMap ArrayMap<String, Object> userId);

    /**
     * 查看化验单详情
     *
     * @param token 用户token 必传
     * @param id    化验单id 必传
     */
    @GET("/appserver/api/electronicMedical/queryCheckReportDetail.json")
    Observable<HttpRequestResult<ReportEntity>> queryCheckReportDetail(@Query("id") String id, @Query("token") String token);
}
