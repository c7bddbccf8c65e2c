/*
 * Holds the server's app config in one shared static instance that every caller reads through
 * getInstance. setInstance swaps it, and a null argument falls back to a fresh empty config.
 */
package com.lanrafen.config;

import com.lanrafen.bean.Banner;
import com.lanrafen.bean.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * The app config the server sends. Until one arrives, an empty config stands in.
 */
public class AppConfig {
    private static AppConfig instance = new AppConfig();

    private List<Banner> homePageBannerList = new ArrayList<>();
    private List<Course> courseList = new ArrayList<>();
    private boolean audit;
    private boolean vest;
    private boolean ipLimit;

    public static AppConfig getInstance() {
        return instance;
    }

    public static void setInstance(AppConfig appConfig) {
        instance = appConfig == null ? new AppConfig() : appConfig;
    }

    public List<Banner> getHomePageBannerList() {
        // When parsing left the field null, both list getters return a new empty list so callers
        // can iterate without checks; that list is not stored, so adding to it changes nothing.
        return homePageBannerList == null ? new ArrayList<>() : homePageBannerList;
    }

    public List<Course> getCourseList() {
        return courseList == null ? new ArrayList<>() : courseList;
    }

    public boolean isAudit() { return audit; }
    public boolean isVest() { return vest; }
    public boolean isIpLimit() { return ipLimit; }
}
