package com.lanrafen.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lanrafen.bean.Frame;
import com.lanrafen.ui.widget.popup.ClickReadSettingPopupWindow;

/**
 * The area of one frame on a book page. Its parent calls layoutIn with the page size to place it
 * by the frame's fractions. While its frame is read it shows a red border (TYPE_RED_BORDER) or
 * the page under it enlarged (TYPE_AMPLIFICATION); otherwise a light fill marks the area when
 * showArea is on, and nothing shows when it is off.
 */
public class FrameView2 extends View {
    private static final float AMPLIFICATION = 1.2f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Frame frame;
    private Bitmap pageBitmap;
    private boolean showArea = true;
    private int showType = ClickReadSettingPopupWindow.TYPE_RED_BORDER;
    private boolean reading;

    public FrameView2(Context context) {
        this(context, null);
    }

    public FrameView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public Frame getFrame() {
        return frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    /** The whole page's picture, drawn enlarged under this area in TYPE_AMPLIFICATION. */
    public void setPageBitmap(Bitmap pageBitmap) {
        this.pageBitmap = pageBitmap;
    }

    public boolean isShowArea() {
        return showArea;
    }

    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
        invalidate();
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
        refreshScale();
    }

    public boolean isReading() {
        return reading;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
        refreshScale();
    }

    private void refreshScale() {
        float scale = reading && showType == ClickReadSettingPopupWindow.TYPE_AMPLIFICATION ? AMPLIFICATION : 1f;
        setScaleX(scale);
        setScaleY(scale);
        if (scale > 1f) {
            bringToFront();
        }
        invalidate();
    }

    /** Places this view on a page of the given size. */
    public void layoutIn(int pageWidth, int pageHeight) {
        int left = Math.round(frame.getX() * pageWidth);
        int top = Math.round(frame.getY() * pageHeight);
        int right = Math.round((frame.getX() + frame.getW()) * pageWidth);
        int bottom = Math.round((frame.getY() + frame.getH()) * pageHeight);
        layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (reading && showType == ClickReadSettingPopupWindow.TYPE_AMPLIFICATION) {
            if (pageBitmap != null) {
                Rect source = new Rect(Math.round(frame.getX() * pageBitmap.getWidth()),
                        Math.round(frame.getY() * pageBitmap.getHeight()),
                        Math.round((frame.getX() + frame.getW()) * pageBitmap.getWidth()),
                        Math.round((frame.getY() + frame.getH()) * pageBitmap.getHeight()));
                canvas.drawBitmap(pageBitmap, source, new Rect(0, 0, width, height), null);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, width, height, paint);
        } else if (reading) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.RED);
            canvas.drawRect(density, density, width - density, height - density, paint);
        } else if (showArea) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x332196F3);
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}
