/*
 * Builds Retrofit service proxies, each on a fresh OkHttpClient, with Gson conversion and RxJava 2
 * Observables.
 */
package com.lanrafen.http;

import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.lanrafen.R;
import com.lanrafen.data.UserData;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The base URL is the api_base_url setting; a logged-in user's token
 * goes with every request.
 */
public class HttpServiceGenerator {

    public static String getBaseUrl() {
        return Utils.getApp().getString(R.string.api_base_url);
    }

    public static <T> T createService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read for each request, not when the service is built, so a
                    // later login or logout takes effect on services that already exist.
                    String token = UserData.getToken();
                    if (token == null) {
                        return chain.proceed(chain.request());
                    }
                    return chain.proceed(chain.request().newBuilder().header("token", token).build());
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
