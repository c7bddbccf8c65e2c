/*
 * Keeps watched courses in a SQLite table, one row per courseType,courseId key, holding the course
 * as Gson JSON and the time it was saved. saveWatchCourse replaces any row with the same key, so
 * watching a course again moves it to the front rather than adding a duplicate, and
 * getLastWatchCourseList reads the rows back newest first. db() opens the database lazily and is
 * synchronized, so both methods share one helper.
 */
package com.lanrafen.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.lanrafen.bean.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * The watched courses in SQLite, one row a course, with the time it was last watched.
 */
public class CourseDaoHelper {
    private static final Gson GSON = new Gson();
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        // Builds a new helper whenever Utils.getApp returns a different object than the one the
        // helper was made with, and also on the first call, when helperContext is still null.
        if (helperContext != Utils.getApp()) {
            helperContext = Utils.getApp();
            helper = new SQLiteOpenHelper(helperContext, "course.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE watch_course (course_key TEXT PRIMARY KEY, watch_time INTEGER, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // On first open this creates the file and runs onCreate to make the table.
        return helper.getWritableDatabase();
    }

    public static void saveWatchCourse(Course course) {
        ContentValues values = new ContentValues();
        // Key example: type "video" and id 12 give "video,12"; a null type gives "null,12".
        values.put("course_key", course.getCourseType() + "," + course.getCourseId());
        values.put("watch_time", System.currentTimeMillis());
        values.put("json", GSON.toJson(course));
        db().replace("watch_course", null, values);
    }

    /**
     * Newest first, at most count courses.
     */
    public static List<Course> getLastWatchCourseList(int count) {
        List<Course> courses = new ArrayList<>();
        // Rows saved in the same millisecond are ordered by rowid, largest first; in SQLite a
        // negative count means no limit.
        try (Cursor cursor = db().rawQuery("SELECT json FROM watch_course ORDER BY watch_time DESC, rowid DESC LIMIT ?",
                new String[]{String.valueOf(count)})) {
            while (cursor.moveToNext()) {
                courses.add(GSON.fromJson(cursor.getString(0), Course.class));
            }
        }
        return courses;
    }
}
