/*
 * Persists the logged-in user as JSON under one SharedPreferences key and derives the login and
 * VIP state from it. Each getter re-reads and re-parses the stored JSON, so its result follows the
 * last saveUser or loginOut. refreshUser only builds the server request.
 */
package com.lanrafen.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrafen.bean.User;
import com.lanrafen.http.ApiResult;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.UserService;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The logged-in user and its token, kept in SharedPreferences.
 */
public class UserData {
    /**
     * Uses the same date pattern as HttpServiceGenerator, so vipDateBegin is stored in the form it
     * was parsed from.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static User getCurrentUser() {
        String json = preferences().getString("user", null);
        return json == null ? null : GSON.fromJson(json, User.class);
    }

    public static String getToken() {
        User user = getCurrentUser();
        return user == null ? null : user.getToken();
    }

    public static boolean isLogin() {
        // Logged in means a token is stored; a user saved without a token, when none was stored
        // before, counts as logged out.
        return getToken() != null;
    }

    public static boolean isVip() {
        User user = getCurrentUser();
        return user != null && user.isVip();
    }

    /**
     * A copy without a token, as the user endpoints send it, keeps the stored token.
     */
    public static void saveUser(User user) {
        if (user == null) {
            return;
        }
        // When no user is stored, getToken gives null and the token stays null.
        if (user.getToken() == null) {
            user.setToken(getToken());
        }
        preferences().edit().putString("user", GSON.toJson(user)).apply();
    }

    public static void loginOut() {
        // Removes the whole user, token included, so the request interceptor stops sending a
        // token.
        preferences().edit().remove("user").apply();
    }

    public static Observable<ApiResult<User>> refreshUser() {
        // Subscribes on the io scheduler; the thread the results arrive on is left to the caller.
        return HttpServiceGenerator.createService(UserService.class).getUserInfo()
                .subscribeOn(Schedulers.io());
    }
}
