package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.SmsCode;
import com.solrevik.doctor.data.common.UserInfo;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LoginApi {


    /**
     * 登录
     * phone       手机号    非空
     * vFlag       验证标示  非空
     * vCode       验证码    非空
     * siteId      站点id  非空
     * userType  	用户类型 非空 doctorapp：医生端
     * mobilServiceType  服务类型 可空 0：ios,1：Android
     * mobileServiceId   客户端服务id 非空  码云id
     *
     * @param parmars
     */
    @POST("/applogin/api/appLogin/toLogin.json")
    Observable<HttpRequestResult<UserInfo>> login(@QueryMap Map<String, Object> parmars);

    /**
     * 获取用户标示
     * phone   用户手机号   非空
     * userType    用户类型    非空  doctorapp：医生端
     */
    @GET("/applogin/api/appLogin/getValidateCode.json")
    Observable<HttpRequestResult<UserInfo>> validateCode(@Query("phone") String phone, @Query("userType") String userType);

    /**
     * 获取手机验证码
     * phone   手机号  非空
     * type  	消息类型 1：注册  2：更换手机号  3：找回密码  4：修改密码
     *
     * @param phone
     * @param type
     */
    @GET("/applogin/api/sms/getSmsCode.json")
    Observable<HttpRequestResult<SmsCode>> getSMS(@Query("phone") String phone, @Query("type") int type);

    /**
     * 找回密码
     * phone       手机号    非空
     * vFlag       验证标志  非空
     * vCode       验证码    非空
     * USER_TYPE       用户类型    非空  doctorapp：医生端
     * password       密码    非空
     * passwordRepeat       重复密码    非空
     */
    @POST("/applogin/api/appLogin/findPwd.json")
    Observable<HttpRequestResult> findPwd(@QueryMap Map<String, Object> parmars);

    /**
     * 注册
     * phone       手机号    非空
     * vFlag       验证标志  非空
     * vCode       验证码    非空
     * userName         用户名   非空
     * sex             性别     非空   1:男   2:女
     * password       密码    非空
     * rePassword       重复密码    非空
     * userType       用户类型    非空  doctorapp：医生端
     * hospitalId    非空  医院ID
     * deptId     非空  科室ID
     */
    @POST("/applogin/api/appLogin/register.json")
    Observable<HttpRequestResult> register(@QueryMap Map<String, Object> parmars);

    /**
     * 修改密码
     * phone       手机号    非空
     * userType       用户类型    非空  doctorapp：医生端
     * oldPassword        原密码    非空
     * password       新密码    非空
     * rePassword     重复新密码    非空
     */
    @POST("/applogin/api/appLogin/updatePwd.json")
    Observable<HttpRequestResult> upDatePwd(@QueryMap Map<String, Object> parmars);

    /**
     * 退出登录
     * userType       用户类型    非空  doctorapp：医生端
     * userId  	用户id 非空
     *
     * @param userId
     * @param userType
     */
    @POST("/applogin/api/appLogin/logout")
    Observable<HttpRequestResult> logout(@Query("userId") String userId, @Query("userType") String userType);
}
