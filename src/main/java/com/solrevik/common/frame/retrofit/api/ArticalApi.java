/*
 * Declares the HTTP endpoints for health-education articles and their categories in two parallel
 * sets: doctor paths under /appserver/api/doctor/healthEducation and organization paths under
 * /appserver/api/organization/workTable/healthEducation, plus two organization service-item calls.
 * Retrofit builds the implementation from the annotations. Each method returns an RxJava
 * Observable that performs the request when subscribed and emits the response wrapped in
 * HttpRequestResult. Queries pass filters as a QueryMap or a single token query parameter, while
 * article creation and update send a caller-built JSON String as the request body.
 */
package com.solrevik.common.frame.retrofit.api;

import com.solrevik.common.frame.retrofit.entity.HttpRequestResult;
import com.solrevik.doctor.data.common.artical.ArticalDetailInfo;
import com.solrevik.doctor.data.doctor.ArticleTypeListVo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path the base URL carries; a base ending in /v1/ would not prefix these. Several
 * methods return the raw HttpRequestResult type with no type argument, so their payload arrives
 * without a declared type. POST methods taking a QueryMap or Query send their values in the URL
 * query string, not the body, because no form or body annotation is used. A null value inside any
 * QueryMap makes Retrofit throw an exception when the request is built.
 */
public interface ArticalApi {

    /**
     * 健康教育文章搜索
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/doctor/healthEducation/queryArticleLibrary.json")
    Observable<HttpRequestResult<List<ArticalDetailInfo>>> queryArticleLibrary(@QueryMap Map<String, Object> maps);

    /**
     * 获取个人文章列表
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/doctor/healthEducation/queryHealthEducation.json")
    Observable<HttpRequestResult<List<ArticalDetailInfo>>> queryHealthEducation(@QueryMap Map<String, Object> maps);

    /**
     * 个人获取文章分类列表
     * return ArticleTypeListVo
     */
    @GET("/appserver/api/doctor/healthEducation/queryHealthEducationType.json")
    Observable<HttpRequestResult<List<ArticleTypeListVo>>> queryhealth(@Query("token") String token);

    /**
     * 机构获取文章分类列表
     *
     * @return ArticleTypeListVo
     */
    @GET("/appserver/api/organization/workTable/healthEducation/queryHealthEducationType.json")
    Observable<HttpRequestResult<List<ArticleTypeListVo>>> queryorg(@Query("token") String token);

    /**
     * 个人所建的教育文章分类列表
     * return ArticleTypeListVo
     */
    @GET("/appserver/api/doctor/healthEducation/queryArticleType.json")
    Observable<HttpRequestResult<List<ArticleTypeListVo>>> queryHealthEducationType(@QueryMap Map<String, Object> maps);


    /**
     * 机构所建的教育文章分类列表
     * return ArticleTypeListVo
     */
    @GET("/appserver/api/organization/workTable/healthEducation/queryOrgArticleType.json")
    Observable<HttpRequestResult<List<ArticleTypeListVo>>> queryOrgArticleType(@QueryMap Map<String, Object> maps);


    /**
     * 健康教育文章搜索
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/healthEducation/queryOrgArticleLibrary.json")
    Observable<HttpRequestResult<List<ArticalDetailInfo>>> queryOrgArticleLibrary(@QueryMap Map<String, Object> maps);

    /**
     * 组织获取文章列表
     *
     * @param maps
     * @return
     */
    @GET("/appserver/api/organization/workTable/healthEducation/queryOrgHealthEducation.json")
    Observable<HttpRequestResult<List<ArticalDetailInfo>>> queryOrgHealthEducation(@QueryMap Map<String, Object> maps);


    /**
     * 获取待编辑文章详情
     *
     * @param articalId
     * @return
     */
    @GET("/appserver/api/doctor/healthEducation/queryUpdateEduArticlePage.json")
    Observable<HttpRequestResult<ArticalDetailInfo>> queryUpdateEduArticlePage(@Query("articleId") String articalId, @Query("token") String token);

    /**
     * 删除文章
     *
     * @return
     */
    @POST("/appserver/api/doctor/healthEducation/deleteHealthEducation.json")
    Observable<HttpRequestResult<Object>> deleteHealthEducation(@Query("articleId") String articalId, @Query("token") String token);

    /**
     * 添加个人新文章
     *
     * @param json
     * @return
     */
    @POST("/appserver/api/doctor/healthEducation/addNewArticle.json")
    Observable<HttpRequestResult<String>> addNewArticle(@Body String json);

    /**
     * 更新个人文章
     *
     * @param json
     * @return
     */
    @POST("/appserver/api/doctor/healthEducation/updateArticle.json")
    Observable<HttpRequestResult> updateArticle(@Body String json);

    /**
     * 添加自定义文章分类
     *
     * @param params
     * @return
     */
    @POST("/appserver/api/doctor/healthEducation/addNewArticleType.json")
    Observable<HttpRequestResult<String>> addNewArticleType(@QueryMap Map<String, Object> params);


    /**
     * 删除个人自定义的文章分类
     *
     * @param params
     * @return
     */
    @POST("/appserver/api/doctor/healthEducation/delArticleType.json")
    Observable<HttpRequestResult> delArticleType(@QueryMap Map<String, Object> params);

    /**
     * 删除机构自定义的文章分类
     *
     * @param params
     * @return
     */
    @POST("/appserver/api/organization/workTable/healthEducation/delArticleType.json")
    Observable<HttpRequestResult> delORGArticleType(@QueryMap Map<String, Object> params);
    /**
     * 添加自定义文章分类
     *
     * @param params
     * @return
     */
    @POST("/appserver/api/organization/workTable/healthEducation/addNewArticleType.json")
    Observable<HttpRequestResult<String>> addORGNewArticleType(@QueryMap Map<String, Object> params);

    /*添加机构新文章*/
    @POST("/appserver/api/organization/workTable/healthEducation/addNewOrgArticle.json")
    Observable<HttpRequestResult<String>> addNewOrgArticle(@Body String json);

    /**
     * 创建机构 / 套餐
     *
     * @param maps
     * @return
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/addOrganizationServiceItem.json")
    Observable<HttpRequestResult<Object>> addOrganizationServiceItem(@QueryMap Map<String, Object> maps);

    /**
     * 编辑机构 / 套餐
     *
     * @param maps
     * @return
     */
    @POST("/appserver/api/organization/workTable/serviceItemManager/updateOrganizationServiceItem.json")
    Observable<HttpRequestResult<Object>> updateOrganizationServiceItem(@QueryMap Map<String, Object> maps);

}
