/*
 * Pages through a ViewPager and keeps a RadioGroup of indicator buttons in step with the page on
 * screen. The skip button clears the first-click-read flag in the stored play setting and then
 * closes the popup.
 */
package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.lanrafen.R;
import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.ui.adapter.AnswerReadModeAdapter;
import com.lanrafen.utils.SharePreferencesUtils;

public class AnswerReadModePop extends BasePopupWindow {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicatorView)
    RadioGroup indicatorView;

    @Override
    protected void initData() {
        super.initData();
        // The page count is taken from the indicator's child count, so the layout's number of
        // radio buttons fixes the number of pages. indicatorView must already be bound at this
        // point.
        AnswerReadModeAdapter adapter = new AnswerReadModeAdapter(getBaseContext(), indicatorView.getChildCount());
        viewPager.setAdapter(adapter);
    }

    public AnswerReadModePop(Context baseContext) {
        super(baseContext);
    }


    @Override
    public void initListener() {

    }

    @OnClick(R.id.skip)
    public void skip() {
        // The flag is cleared on the loaded setting object and the whole object is saved back, so
        // the setting's other fields keep their stored values.
        ClickReadSetting playSetting = SharePreferencesUtils.getPlaySetting();
        playSetting.setFirstClickRead(false);
        SharePreferencesUtils.savePlaySetting(playSetting);
        dismiss();
    }

    @Override
    public int layoutId() {
        return R.layout.pop_mode_answer_read;
    }

    @OnPageChange(R.id.viewPager)
    public void onPageSelected(int position) {
        int childCount = indicatorView.getChildCount();
        // Checks only the button at index position and unchecks the others. For example, position
        // 2 with 4 buttons checks index 2. A position past the last button leaves every button
        // unchecked.
        for (int i = 0; i < childCount; i++) {
            ((RadioButton) indicatorView.getChildAt(i)).setChecked(position == i);
        }
    }
}
