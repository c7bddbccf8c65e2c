/*
 * Records an answer for one Frame and shows its display text and score. The record button's icon
 * carries the state: record_6 means idle and any other icon means recording. A tap while idle
 * reports onAudioStart and sets a 15-second timeout. A tap while recording, the timeout, or any
 * dismiss while recording all run the same end sequence: reset the icon, dismiss, then report
 * onAudioStop and onAudioResult. A separate toggle asks the listener to play the recording back.
 * refreshScore looks up a frame's stored score in LessonData.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrafen.R;
import com.lanrafen.bean.Frame;
import com.lanrafen.data.LessonData;
import com.lanrafen.ui.widget.FrameView;

import java.util.Iterator;
import java.util.List;

public class AudioResultPopupWindow extends PopupWindow {


    @BindView(R.id.start2)
    ImageView start2;
    @BindView(R.id.playBack)
    ImageView playBack;
    @BindView(R.id.outputResultView)
    LinearLayout outputResultView;
    @BindView(R.id.scoreView)
    TextView scoreView;
    @BindView(R.id.displayText)
    TextView displayText;
    private OnRecordListener mListener;
    private final Context mContext;

    /**
     * Uses the same buckets as the input popup: 0–10 gives record_1, up to 41–50 record_5. Any
     * other value keeps record_6, which start() and the dismiss listener read as not recording.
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
        start2.setImageResource(drawRes);
    }

    private Frame frame;

    public Frame getFrame() {
        return frame;
    }

    /**
     * true shows the off icon and false the on icon. playBack() treats the on icon as the state in
     * which a tap may request playback.
     */
    public void setPlayback(boolean playbackOff) {
        if (playbackOff) {
            playBack.setImageResource(R.mipmap.ic_woluyin_off);
        } else {
            playBack.setImageResource(R.mipmap.ic_woluyin_on);
        }

    }

    public AudioResultPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_result_audio, null);
        // Measure up front so the content size is known before showing
        view.measure(0, 0);
        setContentView(view);

        ButterKnife.bind(this, view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(colorDrawable);
        backgroundAlpha(context, 1);
        // Dismissing cancels the pending timeout. The timeout and tap paths show the idle icon
        // before they dismiss; any other dismiss while recording finishes it as the timeout would.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                start2.removeCallbacks(audioRunnable);
                // run() sets the idle icon before it dismisses, so if this listener fires again
                // this check fails. The end sequence therefore runs at most once per recording.
                if (!start2.getDrawable().getCurrent().getConstantState().equals(mContext.getDrawable(R.mipmap.record_6).getConstantState())) {
                    audioRunnable.run();
                }
            }
        });
    }

    private Runnable audioRunnable = new Runnable() {
        @Override
        public void run() {
            // The icon must be reset before dismiss(). The dismiss listener tests this icon, and a
            // non-idle icon would make it run this runnable again.
            start2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.record_6));
            dismiss();
            // onAudioStop is always reported before onAudioResult, so the listener has stopped
            // recording before it handles the result.
            if (mListener != null) {
                mListener.onAudioStop();
                mListener.onAudioResult();
            }
        }
    };

    @OnClick(R.id.start2)
    public void start(View view) {

        ConstantState current = start2.getDrawable().getCurrent().getConstantState();
        ConstantState idle = mContext.getDrawable(R.mipmap.record_6).getConstantState();
        if (current.equals(idle)) {
            if (mListener != null) {
                mListener.onAudioStart();
            }
            // When the 15 seconds run out, the runnable ends the recording exactly as a second tap
            // would.
            start2.postDelayed(audioRunnable, 15 * 1000);
        } else {
            // This matches audioRunnable, but first cancels the pending timeout so it cannot fire
            // after this manual stop.
            start2.removeCallbacks(audioRunnable);
            start2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.record_6));
            dismiss();
            if (mListener != null) {
                mListener.onAudioStop();
                mListener.onAudioResult();
            }
        }
    }

    @OnClick(R.id.playBack)
    public void playBack() {
        if (mListener != null) {
            // The icon again holds the state. On the on icon, a tap requests playback and switches
            // to off. On the off icon, a tap switches back to on and reports onAudioStop. With no
            // listener a tap changes nothing.
            ConstantState current = playBack.getDrawable().getCurrent().getConstantState();
            ConstantState playbackOn = mContext.getDrawable(R.mipmap.ic_woluyin_on).getConstantState();
            if (current.equals(playbackOn)) {
                mListener.playBack();
                playBack.setImageResource(R.mipmap.ic_woluyin_off);
            } else {
                playBack.setImageResource(R.mipmap.ic_woluyin_on);
                if (mListener != null) {
                    mListener.onAudioStop();
                }
            }
        }
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
        // frame must be non-null and displayText already bound, or this line throws.
        displayText.setText(this.frame.getDisplayText());
    }

    private String mLessonId;
    private String mFrameId;

    public void refreshScore(String inLessonId, String inFramesId) {
        mLessonId = inLessonId;
        mFrameId = inFramesId;
        // Scans every frame of the lesson. Each frame whose object id equals inFramesId sets the
        // score, so with duplicate ids the last match wins. If nothing matches, the previously
        // shown score stays. inFramesId must be non-null once the list has any entries.
        List<Frame> frames = LessonData.getFrames(mLessonId);
        if (frames.isEmpty()) {
            return;
        }
        Iterator<Frame> iterator = frames.iterator();
        while (iterator.hasNext()) {
            Frame cachedFrame = iterator.next();
            if (mFrameId.equals(cachedFrame.getObjectId())) {
                setScore(cachedFrame.getScore());
            }
        }
    }

    public void backgroundAlpha(Context context, float bgAlpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void showAtLocation(FrameView frameView) {
        showAtLocation(frameView, Gravity.TOP
                | Gravity.LEFT, getLeft(getContentView().getMeasuredWidth(), frameView), getTop(frameView));
    }

    private int getLeft(int popupWidth, FrameView frameView) {
        int left = frameView.getLeft();
        int right = frameView.getRight();
        // Centres the popup on the frame the same way as the input popup. For example, a frame
        // spanning 0–300 with a popup 100 wide gives l = 150 - 50 = 100.
        int l = (right - left) / 2 - popupWidth / 2;
        return left + l;
    }

    private int getTop(FrameView frameView) {
        int measuredHeight = getContentView().getMeasuredHeight();
        int bottom = frameView.getBottom();
        // The offset is the frame's bottom plus the popup's height minus 270 px. For example, a
        // bottom of 900 and a height of 200 give 830, which is 70 px above the frame's bottom.
        return bottom + measuredHeight - 270;
    }


    public interface OnRecordListener {
        void onAudioResult();

        void onAudioStart();

        void onAudioStop();

        void playBack();
    }


    public void setScore(int score) {
        // Appends the character 分 after the number, so a score of 85 is shown as "85分".
        scoreView.setText(score + "分");
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.mListener = listener;
    }

}
