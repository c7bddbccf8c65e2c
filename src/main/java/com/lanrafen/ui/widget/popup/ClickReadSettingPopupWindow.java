/*
 * A click-read settings popup that loads a ClickReadSetting from SharePreferencesUtils in initData
 * and copies its values into a speed SeekBar, three Switches and a RadioGroup. Each switch handler
 * writes its value into the cached readSetting and saves it right away. The speed bar only changes
 * readSetting in memory, so it is persisted by the OK button or by any later switch save. The
 * radio group reads a fresh setting, saves readShowType, notifies the BookSettingListener and
 * dismisses. The login row and its divider appear only while the user is logged out.
 */
package com.lanrafen.ui.widget.popup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.data.UserData;
import com.lanrafen.ui.Navigator;
import com.lanrafen.utils.ArithUtils;
import com.lanrafen.utils.SharePreferencesUtils;

public class ClickReadSettingPopupWindow extends BasePopupWindow {
    /**
     * readShowType values: 1 selects the red-border effect and 2 the amplification effect.
     */
    public static final int TYPE_RED_BORDER = 1;
    public static final int TYPE_AMPLIFICATION = 2;

    @BindView(R.id.speedController)
    SeekBar speedController;
    @BindView(R.id.clickReadEffectTipsController)
    RadioGroup clickReadEffectTipsController;
    @BindView(R.id.loginView)
    LinearLayout loginView;
    @BindView(R.id.line8)
    View line8;

    @BindView(R.id.chineseTranslationSwitch)
    Switch chineseTranslationSwitch;
    @BindView(R.id.clickReadTipsSwitch)
    Switch clickReadTipsSwitch;
    @BindView(R.id.missTipsSwitch)
    Switch missTipsSwitch;
    private ClickReadSetting readSetting;
    /**
     * Optional callback; every use checks for null first.
     */
    private BookSettingListener mListener;

    /**
     * Public hook to re-check login state, for example after the user returns from the login
     * screen.
     */
    public void refreshLoginView() {
        setLoginView();
    }

    public interface BookSettingListener {
        void OnConfirm();
    }

    public ClickReadSettingPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        super.initData();
        // readSetting is assigned before the switches are set. If their bindings are already in
        // place, a setChecked that changes a switch's state calls the handlers below, and those
        // write to readSetting.
        readSetting = SharePreferencesUtils.getPlaySetting();
        // Speed is stored as a float and shown as a tenth-step progress: a speed of 1.5 becomes
        // progress 15.
        int speed = (int) ArithUtils.mul(readSetting.getSpeed(), 10);
        speedController.setProgress(speed);

        setChineseTranslation();
        setOpenClickReadTips();
        setOpenMissTips();
        setClickReadTipsMode();

        setLoginView();

    }

    private void setChineseTranslation() {
        boolean showChinese = SharePreferencesUtils.getPlaySetting().isShowChinese();
        chineseTranslationSwitch.setChecked(showChinese);
    }

    private void setOpenClickReadTips() {
        boolean showCanReadArea = SharePreferencesUtils.getPlaySetting().isShowCanReadArea();
        clickReadTipsSwitch.setChecked(showCanReadArea);
    }

    private void setOpenMissTips() {
        boolean showMissHint = SharePreferencesUtils.getPlaySetting().isShowMissHint();
        missTipsSwitch.setChecked(showMissHint);
    }

    private void setClickReadTipsMode() {
        int readShowType = SharePreferencesUtils.getPlaySetting().getReadShowType();
        RadioButton rbReaderEffect = (RadioButton) clickReadEffectTipsController.getChildAt(0);
        // Only the first radio child is set, as checked for TYPE_RED_BORDER and unchecked
        // otherwise. This code treats that child as the red-border button.
        rbReaderEffect.setChecked(readShowType == TYPE_RED_BORDER);
    }

    private void setLoginView() {
        boolean isLogin = UserData.isLogin();
        // Logging in hides the login row and the line8 divider together; logging out shows both.
        loginView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        line8.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initListener() {

        speedController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The fromUser guard skips the programmatic setProgress made in initData, so only
                // a drag changes the stored speed.
                if (fromUser) {
                    // The inverse of the load conversion: progress 15 divided by 10 gives speed
                    // 1.5.
                    double div = ArithUtils.div(progress, 10, 1);
                    Log.d("progress", progress + "");
                    readSetting.setSpeed((float) div);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        clickReadEffectTipsController.setOnCheckedChangeListener((radioGroup, i) -> {
            // Works on a setting freshly read from preferences, not on readSetting, and saves it
            // straight away.
            ClickReadSetting clickReadSetting = SharePreferencesUtils.getPlaySetting();
            switch (i) {
                case R.id.rbAmplification:
                    clickReadSetting.setReadShowType(TYPE_AMPLIFICATION);
                    SharePreferencesUtils.savePlaySetting(clickReadSetting);
                    break;
                case R.id.rbRedBorder:
                    clickReadSetting.setReadShowType(TYPE_RED_BORDER);
                    SharePreferencesUtils.savePlaySetting(clickReadSetting);
                    break;
            }

            // An id that is neither radio button saves nothing, but the listener still runs and
            // the popup still closes.
            if (mListener != null) {
                mListener.OnConfirm();
            }

            dismiss();
        });
    }

    @OnCheckedChanged(R.id.chineseTranslationSwitch)
    public void chineseTranslation(boolean isChecked) {
        // Saved right away without notifying the listener. The tips switch below is the only
        // switch that calls OnConfirm.
        readSetting.setShowChinese(isChecked);
        SharePreferencesUtils.savePlaySetting(readSetting);
    }

    @OnCheckedChanged(R.id.clickReadTipsSwitch)
    public void clickReadTipsSwitch(boolean isChecked) {
        readSetting.setShowCanReadArea(isChecked);
        SharePreferencesUtils.savePlaySetting(readSetting);

        if (mListener != null) {
            mListener.OnConfirm();
        }
    }

    @OnCheckedChanged(R.id.missTipsSwitch)
    public void missTipsSwitch(boolean isChecked) {
        readSetting.setShowMissHint(isChecked);
        SharePreferencesUtils.savePlaySetting(readSetting);
    }

    @OnClick({R.id.btnOk, R.id.popBg})
    public void exit(View view) {
        // Only btnOk saves readSetting (including any speed change) and notifies the listener. A
        // tap on popBg just closes, so a speed change not already saved by a switch is dropped.
        if (view.getId() == R.id.btnOk){
            SharePreferencesUtils.savePlaySetting(readSetting);
            if (mListener != null){
                mListener.OnConfirm();
            }
        }
        dismiss();
    }

    @OnClick(R.id.loginView)
    public void toLogin() {
        // The login screen is opened with getBaseContext(), while feedback below uses
        // getBaseActivity().
        Navigator.go2LoginWithSmsActivity(getBaseContext());
        dismiss();
    }

    @OnClick(R.id.feedback_View)
    public void feedback() {
        Navigator.go2feedback(getBaseActivity());
        dismiss();
    }

    public void setBookSettingListener(BookSettingListener bookSettingListener) {

        this.mListener = bookSettingListener;
    }

    @Override
    public int layoutId() {
        return R.layout.popup_book_setting2;
    }
}
