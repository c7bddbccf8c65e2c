// Stand-in for the SwipeBackHelper library's SwipeBackHelper: keeps one SwipeBackPage per activity
// (weakly, so finished activities are not held) between onCreate and onDestroy. State only: no
// edge-swipe gesture finishes the activity.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    private SwipeBackHelper() {
    }

    /** Creates the activity's page (swipe-back on by default). */
    public static synchronized void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage());
        }
    }

    /** Called after the activity's onCreate; the page is kept as it is. */
    public static synchronized void onPostCreate(Activity activity) {
        onCreate(activity);
    }

    /** Forgets the activity's page. */
    public static synchronized void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    /** The activity's page, created on first use when onCreate was not called. */
    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            PAGES.put(activity, page);
        }
        return page;
    }
}
