package com.lanrafen.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lanrafen.bean.SomeReadSetting;
import com.lanrafen.ui.adapter.ClickReadModeAdapter;
import com.lanrafen.utils.SharePreferencesUtils;

/**
 * A popup that picks a play mode and, the first time each mode is picked, explains it.
 */
public abstract class BaseClickReadModePopupWindow extends BasePopupWindow {

    public BaseClickReadModePopupWindow(Context baseContext) {
        super(baseContext);
    }

    /**
     * Shows the tips of the mode at position while its first-time flag is set: AnswerReadModePop
     * for click read, CommonModeTipsPopupWindow type 2, 1 and 3 for continuous, repeat and AB
     * read. The tips clear the flag when read. They show over the activity (view only when there
     * is none), since this popup may be closing.
     */
    protected void firstShowTips(int position, View view) {
        SomeReadSetting setting = SharePreferencesUtils.getPlaySetting();
        Activity activity = getBaseActivity();
        View parent = activity != null ? activity.getWindow().getDecorView() : view;
        switch (position) {
            case ClickReadModeAdapter.MODE_CLICK_READ:
                if (setting.isFirstSomeRead()) {
                    new AnswerReadModePop(getBaseContext()).showAtLocation(parent, Gravity.CENTER, 0, 0);
                }
                break;
            case ClickReadModeAdapter.MODE_CONTINUOUS:
                if (setting.isFirstContinuous()) {
                    new CommonModeTipsPopupWindow(getBaseContext(), 2).showAtLocation(parent);
                }
                break;
            case ClickReadModeAdapter.MODE_REPEAT:
                if (setting.isFirstAnswerRead()) {
                    new CommonModeTipsPopupWindow(getBaseContext(), 1).showAtLocation(parent);
                }
                break;
            case ClickReadModeAdapter.MODE_AB:
                if (setting.isFirstABAnswerRead()) {
                    new CommonModeTipsPopupWindow(getBaseContext(), 3).showAtLocation(parent);
                }
                break;
        }
    }
}
