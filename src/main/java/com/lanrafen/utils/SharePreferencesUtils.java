/*
 * Static accessors over one private SharedPreferences file named "settings". Booleans are stored
 * directly, while Grade and ClickReadSetting are stored as Gson JSON strings. Every write uses
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.lanrafen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lanrafen.bean.Grade;
import com.lanrafen.bean.ClickReadSetting;

/**
 * The app's own settings: privacy consent, the chosen grade, follow-read and the reader's play
 * setting.
 */
public class SharePreferencesUtils {
    /**
     * One Gson instance is reused for all reads and writes.
     */
    private static final Gson GSON = new Gson();

    /**
     * Looked up on every call. Android hands back the same instance for a given name within a
     * process.
     */
    private static SharedPreferences preferences() {
        return Utils.getApp().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean checkIsAgreeServicePrivacy() {
        return preferences().getBoolean("agreeServicePrivacy", false);
    }

    public static void agreeServicePrivacy() {
        preferences().edit().putBoolean("agreeServicePrivacy", true).apply();
    }

    public static Grade getCurrentGrade() {
        String json = preferences().getString("currentGrade", null);
        // null means no grade has been chosen yet.
        return json == null ? null : GSON.fromJson(json, Grade.class);
    }

    public static void saveCurrentGrade(Grade grade) {
        preferences().edit().putString("currentGrade", GSON.toJson(grade)).apply();
    }

    /**
     * True only the first time it is asked, so grade selection opens by itself once.
     */
    public static boolean showGradeSelectAuto() {
        // The flag is read and then cleared, so it defaults to true only until the first call.
        // Calling this just to check the value also consumes it.
        boolean show = preferences().getBoolean("showGradeSelectAuto", true);
        preferences().edit().putBoolean("showGradeSelectAuto", false).apply();
        return show;
    }

    public static boolean getFollowRead() {
        return preferences().getBoolean("followRead", false);
    }

    public static void saveFollowRead(boolean followRead) {
        preferences().edit().putBoolean("followRead", followRead).apply();
    }

    public static ClickReadSetting getPlaySetting() {
        String json = preferences().getString("playSetting", null);
        // When nothing is saved, a new ClickReadSetting supplies the defaults instead of returning
        // null.
        return json == null ? new ClickReadSetting() : GSON.fromJson(json, ClickReadSetting.class);
    }

    public static void savePlaySetting(ClickReadSetting setting) {
        preferences().edit().putString("playSetting", GSON.toJson(setting)).apply();
    }
}
