package com.lanrafen.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button that, once started, is disabled and shows the seconds left ("59s"), then comes
 * back enabled with its own text after 60 seconds.
 */
public class CountDownTextView extends AppCompatTextView {

    public static final int COUNT_DOWN_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence originalText;
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                stopCountDown();
                return;
            }
            setText(secondsLeft + "s");
            handler.postDelayed(this, 1000);
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the 60 s count on the main looper; a call while counting does nothing. context is the
     * screen holding the view.
     */
    public void startCountDown(Context context) {
        if (isCounting()) {
            return;
        }
        originalText = getText();
        secondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
    }

    public boolean isCounting() {
        return originalText != null;
    }

    /** Ends the count: enabled again with the text it had before. */
    public void stopCountDown() {
        handler.removeCallbacks(tick);
        if (!isCounting()) {
            return;
        }
        setText(originalText);
        originalText = null;
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A view that leaves its screen stops counting and is left usable.
        stopCountDown();
        super.onDetachedFromWindow();
    }
}
