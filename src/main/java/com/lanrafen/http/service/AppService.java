/*
 * Declares the server endpoints as a Retrofit interface; HttpServiceGenerator.createService turns
 * it into calls whose Observables emit an ApiResult wrapping the data, or the raw body for
 * downloads.
 */
package com.lanrafen.http.service;

import com.lanrafen.bean.Course;
import com.lanrafen.bean.Production;
import com.lanrafen.bean.SplashAd;
import com.lanrafen.config.AppConfig;
import com.lanrafen.http.ApiResult;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AppService {

    /**
     * GET endpoints send their Query parameters in the URL, encoded by Retrofit.
     */
    @GET("app/splashAd")
    Observable<ApiResult<SplashAd>> getSplashAd();

    /**
     * FormUrlEncoded POSTs send their Field values as a form body.
     */
    @FormUrlEncoded
    @POST("app/splashAd/click")
    Observable<ApiResult<Object>> splashAdClick(@Field("splashAdId") long splashAdId);

    @GET("app/config")
    Observable<ApiResult<AppConfig>> getAppConfig();

    @GET("course/detail")
    Observable<ApiResult<Course>> getCourse(@Query("courseType") String courseType, @Query("courseId") long courseId);

    @GET("course/search")
    Observable<ApiResult<List<Course>>> searchCourse(@Query("keyword") String keyword);

    @GET("production/vip")
    Observable<ApiResult<List<Production>>> getVipProductionList();

    @GET("production/course")
    Observable<ApiResult<Production>> getCourseProduction(@Query("courseId") long courseId);

    /**
     * payMode is sent as a plain string; on success the data is a String whose content the server
     * decides.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<ApiResult<String>> createOrder(@Field("productionId") long productionId, @Field("payMode") String payMode);

    @FormUrlEncoded
    @POST("feedback")
    Observable<ApiResult<Object>> feedback(@Field("content") String content);

    /** url is the book's downUrl, relative to the base URL. */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
