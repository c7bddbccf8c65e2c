// Stand-in for the SwipeBackHelper library's SwipeBackPage: the swipe-back setting of one activity
// (state only; this stand-in draws no edge-swipe gesture).
package com.jude.swipbackhelper;

public class SwipeBackPage {

    private boolean swipeBackEnable = true;

    SwipeBackPage() {
    }

    /** Turns swipe-back on or off for the page; returns the page for chaining. */
    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }

    public boolean isSwipeBackEnable() {
        return swipeBackEnable;
    }
}
