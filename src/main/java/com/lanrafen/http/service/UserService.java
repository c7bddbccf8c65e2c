/*
 * Declares the user HTTP endpoints for Retrofit. Each call returns an RxJava Observable that emits
 * the server's ApiResult wrapper around the payload. The form-encoded POSTs send their @Field
 * arguments as named form fields.
 */
package com.lanrafen.http.service;

import com.lanrafen.bean.User;
import com.lanrafen.http.ApiResult;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserService {

    /**
     * The payload is typed Object, so nothing typed comes back beyond the ApiResult wrapper
     * itself.
     */
    @FormUrlEncoded
    @POST("user/sms")
    Observable<ApiResult<Object>> getSmsCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("user/login/password")
    Observable<ApiResult<User>> loginWithPassword(@Field("phone") String phone, @Field("password") String password);

    /** A phone number the server does not know yet is registered. */
    @FormUrlEncoded
    @POST("user/login/sms")
    Observable<ApiResult<User>> loginWithSmsCode(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/password")
    Observable<ApiResult<User>> setPassword(@Field("password") String password);

    @GET("user/info")
    Observable<ApiResult<User>> getUserInfo();

    /**
     * This call is not form-encoded: the whole User goes in the request body through the Retrofit
     * converter.
     */
    @POST("user/update")
    Observable<ApiResult<User>> updateUserInfo(@Body User user);

    @GET("user/avatars")
    Observable<ApiResult<List<String>>> getAvatarList();
}
