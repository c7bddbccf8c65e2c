/*
 * Lists cached lessons and plays each lesson's recorded frames back in sequence from the row's
 * play icon, while a background thread moves that row's progress bar. A play click stores the
 * row's frames in frameCaches, sums their durations to set the bar's maximum, and starts the first
 * frame. Each AudioEvent from the EventBus then calls playNext until the frames run out. The
 * progress thread posts values to the main-thread handler, which writes them into whichever
 * progressBar was last captured, and a tap on a row itself opens the lesson detail.
 */
package com.lanrafen.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrafen.R;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.data.LessonData;
import com.lanrafen.messageEvent.AudioEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.adapter.RecordingListAdapter;
import com.lanrafen.ui.widget.CommItemDecoration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//录音回放列表
public class RecordingListActivity extends BaseAudioInputActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private RecordingListAdapter adapter;

    /**
     * Frames of the row whose play icon was last clicked; playNext reads them when the next frame
     * is due.
     */
    private List<Frame> frameCaches;
    /**
     * Its parity decides what a play click on the current row does: even starts from the first
     * frame and odd stops. It is reset to 0 when switching rows or when the last frame has played.
     */
    private int clickCount = 0;
    /**
     * Last clicked row. It starts at 0, so a first play click on row 0 plays at once, while a
     * first click on any other row only stops audio and selects it.
     */
    private int curPosition;
    /**
     * Index into frameCaches of the frame now playing.
     */
    private int curAudioPosition = 0;

    /**
     * Loop flag of the progress thread; interrupt() checks it, so the thread is only interrupted
     * after startProgress has created it.
     */
    private boolean isRunning = false;
    /**
     * Elapsed milliseconds shown by the bar, advanced by the progress thread and zeroed on a
     * restart or a row switch.
     */
    private int progress;

    /**
     * In this class it is used only by getDuration to measure frame lengths, and it is released in
     * onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Thread thread;

    /**
     * Bar and icon of the playing row, captured on each play click on the current row; the handler
     * writes to this bar.
     */
    private ProgressBar progressBar;
    private ImageView playView;

    /**
     * True between onPause and onResume; while it is set, an AudioEvent does not start the next
     * frame, so the sequence halts at the current one.
     */
    private boolean isPause;

    /**
     * Runs on the main thread, so the progress thread can update the bar only through messages
     * with what 1 and an Integer progress in obj.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int progress = (int) msg.obj;
                progressBar.setProgress(progress);
            }
        }
    };

    /**
     * Reacts only to AudioEvent instances; any other object posted on the bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object o) {
        if (o instanceof AudioEvent) {
            if (isPause) {
                return;
            }
            playNext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording_list);
        ButterKnife.bind(this);
        initData();
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the subjectId extra for the detail screen, then fills the list from LessonData. With
     * no cached lessons it returns before the RecyclerView gets a layout manager or adapter, so
     * the list stays blank.
     */
    private void initData() {
        String subjectId = getIntent().getStringExtra("subjectId");
        List<LessonCache> cacheList = LessonData.getLessons();
        if (cacheList.isEmpty()) {
            return;
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.md_light_blue_50), ConvertUtils.dp2px(10)));

        adapter = new RecordingListAdapter(R.layout.activity_recording_list_item, cacheList);
        recyclerview.setAdapter(adapter);
        // Handles clicks on child views: root_view opens the lesson detail and icon_play toggles
        // playback. In both cases the clicked position becomes curPosition afterwards.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final LessonCache lessonCache = cacheList.get(position);
                switch (view.getId()) {
                    case R.id.root_view:
                        Navigator.go2RecordDetail(RecordingListActivity.this, lessonCache, subjectId);
                        break;
                    case R.id.icon_play:
                        frameCaches = lessonCache.getFrameCaches();
                        // Switching rows stops the audio and the progress thread and clears the
                        // old row's bar without starting the new row, so a second click on this
                        // row is needed to play it.
                        if (curPosition != position) {
                            stopAudio();
                            clickCount = 0;
                            ProgressBar lastProgressBar = (ProgressBar) adapter.getViewByPosition(recyclerview, curPosition, R.id.progress_bar);
                            ImageView lastIcon = (ImageView) adapter.getViewByPosition(recyclerview, curPosition, R.id.icon_play);
                            interrupt();
                            progress = 0;
                            // A row scrolled off the screen has no view left to zero.
                            if (lastProgressBar != null) {
                                lastProgressBar.setProgress(0);
                            }
                        } else {
                            // On the same row, its views are captured before playback so that
                            // startProgress and the handler update this row's bar.
                            progressBar = (ProgressBar) adapter.getViewByPosition(recyclerview, position, R.id.progress_bar);
                            playView = (ImageView) adapter.getViewByPosition(recyclerview, curPosition, R.id.icon_play);
                            // Example: clickCount 0 plays from frame 0 and becomes 1; the next
                            // click stops and makes it 2; the click after that plays again.
                            if (clickCount % 2 == 0) {
                                curAudioPosition = 0;
                                //播放音频
                                String frameId = frameCaches.get(curAudioPosition).getObjectId();
                                setWavPath(frameId);
                                // Sums all frame durations first, which sets the bar maximum and
                                // starts the progress thread; playback then starts frame 0.
                                getDuration(frameCaches);
                                playback();
                            } else {
                                interrupt();
                                stopAudio();
                            }
                            clickCount++;
                        }
                        break;
                }
                curPosition = position;
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void finish(View view) {
        finish();
    }

    /**
     * Called after each frame; past the last frame it resets clickCount, so the next play click
     * starts from frame 0 again. Example: with 3 frames, the events after frames 0 and 1 play
     * frames 1 and 2, and the event after frame 2 stops.
     */
    private void playNext() {
        curAudioPosition++;
        if (curAudioPosition < frameCaches.size()) {
            String frameId = frameCaches.get(curAudioPosition).getObjectId();
            setWavPath(frameId);
            playback();
        } else {
            clickCount = 0;
            stopAudio();
        }
    }

    //获取语音时长
    private void getDuration(List<Frame> audioList) {
        // Each file is prepared and then reset, because setDataSource needs an idle player.
        // Example: frames of 1200, 800 and 2000 ms give 4000. Any failure resets the player and
        // skips startProgress, so the bar stays still.
        try {
            int totalTime = 0;
            int size = audioList.size();
            for (int i = 0; i < size; i++) {
                String path = getWavPath(audioList.get(i).getObjectId());
                Uri uri = Uri.fromFile(new File(path));
                mediaPlayer.setDataSource(this, uri);
                mediaPlayer.prepare();
                int duration = mediaPlayer.getDuration();
                totalTime = totalTime + duration;
                mediaPlayer.reset();
            }
            startProgress(totalTime);
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.reset();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.reset();
        }
    }

    /**
     * Every duration/100 ms the thread adds duration/100 to progress and posts it. Example: 4000
     * ms gives steps of 40 and about 100 ticks; once progress passes 4000 the thread calls
     * interrupt() on itself, so its next sleep throws and the loop ends.
     */
    private void startProgress(final int duration) {
        isRunning = true;
        progress = 0;
        progressBar.setProgress(0);
        progressBar.setMax(duration);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int avg_duration = duration/100;
                    while (isRunning) {
                        if (progress <= duration) {
                            progress = progress + avg_duration;
                        } else {
                            interrupt();
                        }
                        Thread.sleep(avg_duration);
                        Message msg = handler.obtainMessage();
                        msg.obj = progress;
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Does nothing unless startProgress has set isRunning, so thread is not touched before it has
     * been created.
     */
    private void interrupt() {
        if (isRunning) {
            isRunning = false;
            thread.interrupt();
        }
    }

    @Override
    public void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans) {

    }

    @Override
    public void onRecordError(String string) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isPause is set in onPause and cleared here, whether or not the activity was stopped.
        isPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player used for measuring durations, then stops receiving AudioEvents.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
