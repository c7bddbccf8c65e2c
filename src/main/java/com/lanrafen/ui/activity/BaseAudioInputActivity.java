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

/** A screen that records frames through the speech engine, which scores them, and plays recordings back. */
public abstract class BaseAudioInputActivity extends BaseActivity {
    private final AIEngineHelper engine = new AIEngineHelper();
    private MediaPlayer player;
    private String wavPath;

    /** A recording was scored; its score is already kept in LessonData. */
    public abstract void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans);

    public abstract void onRecordError(String string);

    /** The input level while recording, 0 to 50. */
    protected void onRecordVolume(int volume) {
    }

    /** Records frame until stopRecord(); position is handed back to onRecordSuccess. */
    public void startRecord(int position, Frame frame) {
        stopAudio();
        engine.start(this, frame.getObjectId(), frame.getDisplayText(), new AIEngineHelper.OnEvalListener() {
            @Override
            public void onVolume(int volume) {
                onRecordVolume(volume);
            }

            @Override
            public void onResult(String json) {
                RecordReview.ResultBean result = new Gson().fromJson(json, RecordReview.class).getResult();
                LessonData.saveScore(frame.getObjectId(), result.getOverall());
                onRecordSuccess(position, result.getDetails());
            }

            @Override
            public void onError(String message) {
                onRecordError(message);
            }
        });
    }

    public void stopRecord() {
        engine.stop();
    }

    public void setWavPath(String frameId) {
        wavPath = getWavPath(frameId);
    }

    public String getWavPath(String frameId) {
        return AIEngineHelper.getRecordFile(this, frameId).getPath();
    }

    /** Plays the recording set by setWavPath; an AudioEvent is posted when it ends or fails. */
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
