/*
 * A tips popup for one of three play modes, chosen by the type passed to the constructor.
 * setupView fills the title, icon and text for type 1, 2 or 3 and leaves the views as they are for
 * any other value. Tapping OK clears that mode's "first" flag in the stored ClickReadSetting,
 * saves it and closes. Tapping root just closes.
 */
package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.utils.SharePreferencesUtils;

public class CommonModeTipsPopupWindow extends BasePopupWindow {
    /**
     * Mode selector: 1 is sentence answer-read, 2 is continuous read and 3 is AB answer-read.
     */
    private int curType;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.icon)
    ImageView iconView;
    @BindView(R.id.content)
    TextView contentView;

    @OnClick(R.id.btnOk)
    public void ok() {
        ClickReadSetting readSetting = SharePreferencesUtils.getPlaySetting();
        // Any other curType saves the setting unchanged but still dismisses.
        switch (curType) {
            case 1:
                readSetting.setFirstAnswerRead(false);
                break;
            case 2:
                readSetting.setFirstContinuous(false);
                break;
            case 3:
                readSetting.setFirstABAnswerRead(false);
                break;
        }
        SharePreferencesUtils.savePlaySetting(readSetting);
        dismiss();
    }

    @OnClick(R.id.root)
    public void exit() {
        dismiss();
    }

    public CommonModeTipsPopupWindow(Context context, int type) {
        super(context);
        curType = type;
    }

    private void setupView() {
        switch (curType) {
            case 1:
                fillContent(R.string.sentence_answer_read, R.mipmap.ic_play_mode_2, R.string.sentence_answer_read_txt);
                break;
            case 2:
                fillContent(R.string.book_even_read, R.mipmap.ic_play_mode_1, R.string.book_even_read_txt);
                break;
            case 3:
                fillContent(R.string.ab_answer_read, R.mipmap.ic_play_mode_4, R.string.ab_answer_read_txt);
                break;
        }
    }

    private void fillContent(int titleRes, int iconRes, int contentRes){
        titleView.setText(titleRes);
        iconView.setImageResource(iconRes);
        contentView.setText(contentRes);
    }

    @Override
    public void initListener() {
        // The content is filled when the listeners are set up, and again on each
        // showAtLocation(View) call.
        setupView();
    }

    public void showAtLocation(View parent) {
        setupView();
        // Shows the popup pinned to the top-left of the parent's window with no offset.
        showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    @Override
    public int layoutId() {
        return R.layout.pop_mode_tpis;
    }

    @Override
    protected boolean outsideTouchable() {
        return false;
    }
}
