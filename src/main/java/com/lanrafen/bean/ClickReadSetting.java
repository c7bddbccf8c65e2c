/*
 * Carries the reader's playback and display choices as a plain bean, and the field initialisers
 * are the defaults a new instance starts from. Each field has a getter and a setter, and no method
 * checks a value or ties one field to another, so callers read and write them directly.
 */
package com.lanrafen.bean;

import com.lanrafen.ui.widget.popup.ClickReadSettingPopupWindow;

/** The reader's play setting (stored by SharePreferencesUtils) with its defaults. */
public class ClickReadSetting {
    /**
     * Speed starts at 1.0f; setSpeed accepts any float without range checks.
     */
    private float speed = 1.0f;
    /**
     * Display toggles: Chinese text starts hidden, while the readable-area marks and the miss
     * hints start shown.
     */
    private boolean showChinese = false;
    private boolean showCanReadArea = true;
    private boolean showMissHint = true;
    /** ClickReadSettingPopupWindow.TYPE_RED_BORDER or TYPE_AMPLIFICATION. */
    private int readShowType = ClickReadSettingPopupWindow.TYPE_RED_BORDER;
    /**
     * The four first* flags start true and change only through their setters; nothing in this
     * class sets them back.
     */
    private boolean firstClickRead = true;
    private boolean firstAnswerRead = true;
    private boolean firstContinuous = true;
    private boolean firstABAnswerRead = true;
    /**
     * playMode starts at 0, and setPlayMode stores any int without checking it against a set of
     * modes.
     */
    private int playMode = 0;

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean isShowChinese() { return showChinese; }
    public void setShowChinese(boolean showChinese) { this.showChinese = showChinese; }
    public boolean isShowCanReadArea() { return showCanReadArea; }
    public void setShowCanReadArea(boolean showCanReadArea) { this.showCanReadArea = showCanReadArea; }
    public boolean isShowMissHint() { return showMissHint; }
    public void setShowMissHint(boolean showMissHint) { this.showMissHint = showMissHint; }
    public int getReadShowType() { return readShowType; }
    public void setReadShowType(int readShowType) { this.readShowType = readShowType; }
    public boolean isFirstClickRead() { return firstClickRead; }
    public void setFirstClickRead(boolean firstClickRead) { this.firstClickRead = firstClickRead; }
    public boolean isFirstAnswerRead() { return firstAnswerRead; }
    public void setFirstAnswerRead(boolean firstAnswerRead) { this.firstAnswerRead = firstAnswerRead; }
    public boolean isFirstContinuous() { return firstContinuous; }
    public void setFirstContinuous(boolean firstContinuous) { this.firstContinuous = firstContinuous; }
    public boolean isFirstABAnswerRead() { return firstABAnswerRead; }
    public void setFirstABAnswerRead(boolean firstABAnswerRead) { this.firstABAnswerRead = firstABAnswerRead; }
    public int getPlayMode() { return playMode; }
    public void setPlayMode(int playMode) { this.playMode = playMode; }
}
