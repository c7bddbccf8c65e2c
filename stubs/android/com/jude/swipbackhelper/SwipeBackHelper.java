// Stand-in for the SwipeBackHelper library: keeps each activity's swipe-back setting (no swipe gesture).
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static class SwipeBackPage {
        boolean swipeBackEnable = true;

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            swipeBackEnable = enable;
            return this;
        }
    }

    public static void onCreate(Activity activity) {
        getCurrentPage(activity);
    }

    /**
     * Does nothing in this stub, whereas the library's onPostCreate sets up the page's swipe-back
     * layout on the activity.
     */
    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            PAGES.put(activity, page = new SwipeBackPage());
        }
        return page;
    }
}
