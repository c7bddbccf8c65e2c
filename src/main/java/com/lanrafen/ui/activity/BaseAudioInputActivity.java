package com.lanrafen.ui.activity;

import android.media.MediaPlayer;

import com.chivox.AIEngineHelper;
import com.google.gson.Gson;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.data.LessonData;
import com.lanrafen.messageEvent.AudioEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen that records frames through the speech engine, which scores them, and plays recordings
 * back. A recording of frame f is <AIEngineHelper files dir>/record/<f>.wav.
 */
public abstract class BaseAudioInputActivity extends BaseActivity {
    private final AIEngineHelper engine = new AIEngineHelper();
    private MediaPlayer player;
    private String wavPath;

    /**
     * A recording was scored; its overall score is already stored in LessonData and in the frame.
     */
    public abstract void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans);

    public abstract void onRecordError(String string);

    /** The input level while recording, 0 to 50. */
    protected void onRecordVolume(int volume) {
    }

    /**
     * Records frame until stopRecord(), then scores it against the frame's text and audio.
     * position is handed back to onRecordSuccess.
     */
    public void startRecord(final int position, final Frame frame) {
        stopAudio();
        setWavPath(frame.getObjectId());
        engine.start(this, frame.getObjectId(), frame.getDisplayText(), LessonData.getAudioFile(frame), new AIEngineHelper.OnEvalListener() {
            @Override
            public void onVolume(int volume) {
                if (!isFinishing()) {
                    onRecordVolume(volume);
                }
            }

            @Override
            public void onResult(String json) {
                RecordReview review = new Gson().fromJson(json, RecordReview.class);
                int score = review.getResult().getOverall();
                LessonData.saveScore(frame.getObjectId(), score);
                frame.setScore(score);
                if (!isFinishing()) {
                    onRecordSuccess(position, review.getResult().getDetails());
                }
            }

            @Override
            public void onError(String message) {
                if (!isFinishing()) {
                    onRecordError(message);
                }
            }
        });
    }

    public void stopRecord() {
        engine.stop();
    }

    public boolean isRecording() {
        return engine.isRecording();
    }

    /** Makes frameId's recording the one playback() plays. */
    public void setWavPath(String frameId) {
        wavPath = getWavPath(frameId);
    }

    public String getWavPath(String frameId) {
        return AIEngineHelper.getFilesDir(this) + "/record/" + frameId + ".wav";
    }

    /**
     * Plays the recording set by setWavPath. When it ends, or cannot be played, an AudioEvent is
     * posted on the default EventBus.
     */
    public void playback() {
        stopAudio();
        player = new MediaPlayer();
        try {
            player.setDataSource(wavPath);
            player.setOnCompletionListener(mp -> {
                stopAudio();
                EventBus.getDefault().post(new AudioEvent());
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopAudio();
            EventBus.getDefault().post(new AudioEvent());
        }
    }

    public void stopAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        engine.stop();
        stopAudio();
    }
}
