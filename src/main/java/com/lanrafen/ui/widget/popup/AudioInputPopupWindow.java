/*
 * Shows a wrap-content popup with one record button whose icon doubles as its state: record_6
 * means idle, and any other icon means recording. With a listener set, a tap while idle reports
 * onAudioStart and schedules a dismiss after 15 seconds. A tap in any other state dismisses at
 * once. Every dismiss cancels that pending timeout and reports onAudioStop, so the stop is
 * delivered however the popup closes. refreshVolume swaps the icon by volume level, and
 * showAtLocation centres the popup horizontally on a FrameView.
 */
package com.lanrafen.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable.ConstantState;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.chivox.AIEngineHelper;
import com.lanrafen.R;
import com.lanrafen.ui.widget.FrameView;

public class AudioInputPopupWindow extends PopupWindow {
    private static final String TAG = "AudioInputPopupWindow";
    @BindView(R.id.start1)
    ImageView start1;
    private OnRecordListener mListener;
    private final Context mContext;


    /**
     * Maps the volume into 10-wide buckets: 0–10 gives record_1, 11–20 record_2, up to 41–50
     * record_5. A negative value or one above 50 keeps record_6, the icon start() reads as idle.
     * For example, 27 gives record_3.
     */
    public void refreshVolume(int volume) {
        int drawRes = R.mipmap.record_6;
        if (volume >= 0 && volume <= 10) {
            drawRes = R.mipmap.record_1;
        } else if (volume > 10 && volume <= 20) {
            drawRes = R.mipmap.record_2;
        } else if (volume > 20 && volume <= 30) {
            drawRes = R.mipmap.record_3;
        } else if (volume > 30 && volume <= 40) {
            drawRes = R.mipmap.record_4;
        } else if (volume > 40 && volume <= 50) {
            drawRes = R.mipmap.record_5;
        }
        start1.setImageResource(drawRes);
    }


    public AudioInputPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_play_audio, null);
        // Measure up front so the content size is known before showing
        view.measure(0, 0);
        setContentView(view);

        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A fully transparent drawable gives the popup a background without any visible frame of
        // its own.
        ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(colorDrawable);
        backgroundAlpha(context, 1);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The timeout runnable is posted on start1, so it is removed from the same view.
                // This stops a stale callback from closing the popup later.
                start1.removeCallbacks(audioRunnable);
                if (mListener != null) {
                    mListener.onAudioStop();
                }
            }
        });
    }

    /**
     * The timeout only dismisses the popup. The dismiss listener then reports onAudioStop.
     */
    private Runnable audioRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    @OnClick(R.id.start1)
    public void start(View view) {
        // With no listener a tap does nothing, so no recording starts and no timeout is posted.
        if (mListener == null) {
            return;
        }
        if (view.getId() == R.id.start1 && mListener != null) {
            // ImageView has no getter for its resource id, so the shown drawable's constant state
            // is compared with that of record_6. getCurrent unwraps state-list or level drawables
            // first.
            ConstantState current = start1.getDrawable().getCurrent().getConstantState();
            ConstantState idle = mContext.getDrawable(R.mipmap.record_6).getConstantState();
            if (current.equals(idle)) {
                if (mListener != null) {
                    mListener.onAudioStart();
                }
                // 15 * 1000 ms is 15 seconds, the longest a single recording lasts before the
                // popup dismisses itself.
                start1.postDelayed(audioRunnable, 15 * 1000);
            } else {
                dismiss();
            }
        }
    }

    public void backgroundAlpha(Context context, float bgAlpha) {


        // The cast needs an Activity. Because the constructor passes its context here, the popup
        // can only be built from an Activity.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showAtLocation(FrameView frameView) {
        // The x and y offsets are measured from the top-left and use the content size taken in
        // initView.
        showAtLocation(frameView, Gravity.TOP
                | Gravity.LEFT, getLeft(getContentView().getMeasuredWidth(), frameView), getTop(frameView));
    }

    private int getLeft(int popupWidth, FrameView frameView) {
        int left = frameView.getLeft();
        int right = frameView.getRight();
        // Half the frame's width minus half the popup's width centres the popup on the frame. For
        // example, a frame spanning 100–500 with a popup 200 wide gives l = 200 - 100 = 100, so
        // left is 200 and the popup spans 200–400.
        int l = (right - left) / 2 - popupWidth / 2;
        return left + l;
    }

    private int getTop(FrameView frameView) {
        int measuredHeight = getContentView().getMeasuredHeight();
        int bottom = frameView.getBottom();
        // The offset is the frame's bottom plus the popup's own height minus 50 px. For example, a
        // bottom of 800 and a height of 120 give 870.
        return bottom + measuredHeight - 50;
    }


    public interface OnRecordListener {
        void onAudioResult();

        void onAudioStart();

        void onAudioStop();
    }


    private boolean isExists(String inAudio) {
        String dir = AIEngineHelper.getFilesDir(mContext.getApplicationContext()).getPath();
        // The path is built as the engine's files directory, then /record/, then the name plus
        // .wav, and the method checks that this file exists.
        return FileUtils.isFileExists(dir + "/record/" + inAudio + ".wav");
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.mListener = listener;
    }

}
