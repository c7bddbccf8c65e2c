/*
 * Static helpers each build an Intent for one screen, attach its arguments as extras under fixed
 * keys, and start it from the given Context. Each receiving screen must read the same keys with
 * matching types, such as the long courseId. jumpByClickType maps a numeric click type and a
 * string parameter onto these helpers, checking or parsing the parameter first.
 */
package com.lanrafen.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrafen.bean.Book;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.data.BookData;
import com.lanrafen.ui.activity.BookShowActivity;
import com.lanrafen.ui.activity.CourseDetailPlayActivity;
import com.lanrafen.ui.activity.CourseProductDetailActivity;
import com.lanrafen.ui.activity.CourseSearchActivity;
import com.lanrafen.ui.activity.FeedbackActivity;
import com.lanrafen.ui.activity.GradeSelectActivity;
import com.lanrafen.ui.activity.RecordDetailActivity;
import com.lanrafen.ui.activity.RecordingListActivity;
import com.lanrafen.ui.activity.ClickReadActivity;
import com.lanrafen.ui.activity.VipInfoActivity;
import com.lanrafen.ui.activity.WebViewActivity;
import com.lanrafen.ui.login.LoginWithPasswordActivity;
import com.lanrafen.ui.login.LoginWithSmsActivity;
import com.lanrafen.ui.usercenter.UserCenterActivity;

/**
 * Starts the app's screens, each with its arguments as extras.
 */
public class Navigator {
    /**
     * These are the click types jumpByClickType handles; its switch ignores any other value.
     */
    public static final int CLICK_TYPE_WEB = 1;
    public static final int CLICK_TYPE_BOOK = 2;
    public static final int CLICK_TYPE_COURSE = 3;
    public static final int CLICK_TYPE_VIP = 4;
    public static final int CLICK_TYPE_COURSE_PRODUCT = 5;
    public static final int CLICK_TYPE_COURSE_SEARCH = 6;

    public static void go2LoginWithPasswordActivity(Context context) {
        context.startActivity(new Intent(context, LoginWithPasswordActivity.class));
    }

    public static void go2LoginWithSmsActivity(Context context) {
        context.startActivity(new Intent(context, LoginWithSmsActivity.class));
    }

    public static void go2UserCenter(Context context) {
        context.startActivity(new Intent(context, UserCenterActivity.class));
    }

    /**
     * The Book travels as a parcelable "book" extra, which ClickReadActivity reads back with
     * getParcelableExtra in onCreate and uses at once.
     */
    public static void go2TempTextbook(Activity activity, Book book) {
        activity.startActivity(new Intent(activity, ClickReadActivity.class).putExtra("book", book));
    }

    /**
     * Opens the same screen as go2TempTextbook; it only delegates.
     */
    public static void go2TextbookOld(Activity activity, Book book) {
        go2TempTextbook(activity, book);
    }

    /**
     * BookShowActivity.getIntent builds the Intent, so the extras are whatever that method sets.
     */
    public static void go2BookShow(Context context, Book book) {
        context.startActivity(BookShowActivity.getIntent(context, book));
    }

    public static void go2RecordingList(Context context, String subjectId) {
        context.startActivity(new Intent(context, RecordingListActivity.class).putExtra("subjectId", subjectId));
    }

    /**
     * Only the lesson id is taken from the LessonCache, not the object itself, so a null
     * lessonCache throws here.
     */
    public static void go2RecordDetail(Context context, LessonCache lessonCache, String subjectId) {
        context.startActivity(new Intent(context, RecordDetailActivity.class)
                .putExtra("lessonId", lessonCache.getLessonId())
                .putExtra("subjectId", subjectId));
    }

    public static void go2WebViewActivity(Context context, String title, String url, boolean showTitle, boolean showBack) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .putExtra("showTitle", showTitle)
                .putExtra("showBack", showBack));
    }

    public static void go2GradeSelect(Context context) {
        context.startActivity(new Intent(context, GradeSelectActivity.class));
    }

    /**
     * courseId is put as a long, so the receiver must read it with getLongExtra.
     */
    public static void go2CourseDetailPlay(Context context, String courseType, long courseId) {
        context.startActivity(new Intent(context, CourseDetailPlayActivity.class)
                .putExtra("courseType", courseType)
                .putExtra("courseId", courseId));
    }

    public static void go2CourseSearch(Context context, String keyword) {
        context.startActivity(new Intent(context, CourseSearchActivity.class).putExtra("keyword", keyword));
    }

    public static void go2VipInfoActivity(Context context) {
        context.startActivity(new Intent(context, VipInfoActivity.class));
    }

    public static void go2courseProductDetailActivity(Context context, long courseId) {
        context.startActivity(new Intent(context, CourseProductDetailActivity.class).putExtra("courseId", courseId));
    }

    public static void go2feedback(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    /**
     * Opens what a banner or the splash ad points at. Unknown types and params that name nothing
     * (a course other than "type,id", a product id that is no number) do nothing.
     */
    public static void jumpByClickType(Context context, int clickType, String clickParams) {
        switch (clickType) {
            case CLICK_TYPE_WEB:
                // clickParams is the URL; the page opens with an empty title and with both the
                // title bar and the back button shown.
                go2WebViewActivity(context, "", clickParams, true, true);
                break;
            case CLICK_TYPE_BOOK:
                // The lookup result is null-checked, so an unknown book id opens nothing.
                Book book = BookData.getBook(clickParams);
                if (book != null) {
                    go2BookShow(context, book);
                }
                break;
            case CLICK_TYPE_COURSE:
                // The whole string must be a comma-free type, one comma, then digits. "math,42"
                // opens course type "math" with id 42, while "math,42,7" or "math,x" fail the
                // match and do nothing. The digits have no length bound, so a value past
                // Long.MAX_VALUE still makes parseLong throw NumberFormatException.
                if (clickParams.matches("[^,]+,\\d+")) {
                    String[] course = clickParams.split(",");
                    go2CourseDetailPlay(context, course[0], Long.parseLong(course[1]));
                }
                break;
            case CLICK_TYPE_VIP:
                go2VipInfoActivity(context);
                break;
            case CLICK_TYPE_COURSE_PRODUCT:
                // Same rule for a product: "123" opens id 123, while "12a" or an empty string is
                // skipped.
                if (clickParams.matches("\\d+")) {
                    go2courseProductDetailActivity(context, Long.parseLong(clickParams));
                }
                break;
            case CLICK_TYPE_COURSE_SEARCH:
                // The parameter is passed on as the search keyword without any check.
                go2CourseSearch(context, clickParams);
                break;
        }
    }
}
