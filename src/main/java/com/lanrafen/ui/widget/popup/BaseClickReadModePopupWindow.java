package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.utils.SharePreferencesUtils;

/** A popup that picks a play mode and explains a mode the first time it is picked. */
public abstract class BaseClickReadModePopupWindow extends BasePopupWindow {

    public BaseClickReadModePopupWindow(Context baseContext) {
        super(baseContext);
    }

    /**
     * The tips of the mode at position while its first-time flag is set; reading them clears it.
     * They show over the activity, as this popup may be closing.
     */
    protected void firstShowTips(int position, View view) {
        ClickReadSetting setting = SharePreferencesUtils.getPlaySetting();
        View parent = getBaseActivity().getWindow().getDecorView();
        if (position == 0 && setting.isFirstClickRead()) {
            new AnswerReadModePop(getBaseContext()).showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else if (position == 1 && setting.isFirstContinuous()) {
            new CommonModeTipsPopupWindow(getBaseContext(), 2).showAtLocation(parent);
        } else if (position == 2 && setting.isFirstAnswerRead()) {
            new CommonModeTipsPopupWindow(getBaseContext(), 1).showAtLocation(parent);
        } else if (position == 3 && setting.isFirstABAnswerRead()) {
            new CommonModeTipsPopupWindow(getBaseContext(), 3).showAtLocation(parent);
        }
    }
}
