/*
 * An overlay for one Frame, whose x, y, w and h are fractions of the parent's size. refresh must
 * be called to set the drawing state from a ClickReadSetting. layout ignores the bounds it is
 * handed and recomputes them from the parent. onDraw paints only from the state that refresh
 * stored.
 */
package com.lanrafen.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.lanrafen.bean.Frame;
import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.ui.widget.popup.ClickReadSettingPopupWindow;

/**
 * A frame's area on its page, placed by the frame's fractions of the page (its parent). While read
 * it shows a red border, or in TYPE_AMPLIFICATION the page under it enlarged; otherwise a light
 * fill when the setting shows the areas.
 */
public class FrameView extends View {
    private final Paint paint = new Paint();
    private final Frame frame;
    /**
     * May be null. A zoomed frame then draws just the red border over nothing.
     */
    private final Bitmap page;
    private boolean showArea;
    private boolean reading;
    private boolean zoom;

    public FrameView(Context context, Frame frame, Bitmap page) {
        super(context);
        this.frame = frame;
        this.page = page;
    }

    public Frame getFrame() {
        return frame;
    }

    public void refresh(ClickReadSetting setting, boolean reading) {
        this.reading = reading;
        showArea = setting.isShowCanReadArea();
        // zoom needs reading to be true, so a refresh with reading false shrinks an amplified
        // frame back at once.
        zoom = reading && setting.getReadShowType() == ClickReadSettingPopupWindow.TYPE_AMPLIFICATION;
        // Scaling pivots on the view's centre by default, so the area grows 20% around its middle.
        // A translationZ of 1 lifts it above its sibling frames.
        setScaleX(zoom ? 1.2f : 1f);
        setScaleY(zoom ? 1.2f : 1f);
        ViewCompat.setTranslationZ(this, zoom ? 1 : 0);
        invalidate();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        View parent = (View) getParent();
        super.layout(Math.round(frame.getX() * parent.getWidth()), Math.round(frame.getY() * parent.getHeight()),
                Math.round((frame.getX() + frame.getW()) * parent.getWidth()),
                Math.round((frame.getY() + frame.getH()) * parent.getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (zoom && page != null) {
            int w = page.getWidth();
            int h = page.getHeight();
            // The source rect applies the same fractions to the bitmap's own size, so the page
            // bitmap need not match the parent's size. The cut-out is stretched over the whole
            // view.
            canvas.drawBitmap(page, new Rect(Math.round(frame.getX() * w), Math.round(frame.getY() * h),
                    Math.round((frame.getX() + frame.getW()) * w), Math.round((frame.getY() + frame.getH()) * h)),
                    new Rect(0, 0, getWidth(), getHeight()), null);
        }
        // Style, stroke and colour are set on every draw because one Paint serves both the red
        // outline and the translucent fill.
        paint.setStyle(reading ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setColor(reading ? Color.RED : 0x332196F3);
        // With reading false and showArea false nothing is drawn, since zoom is also false then.
        if (reading || showArea) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
