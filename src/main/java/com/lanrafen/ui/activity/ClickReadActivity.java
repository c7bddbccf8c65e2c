/*
 * Shows a book's pages in a pager, each page an image with a FrameView laid over every readable
 * sentence. In read-aloud mode a tap on a frame builds a queue that the activity's own MediaPlayer
 * plays frame after frame, looping through a repeat list in modes 2 and 3. In follow-read mode a
 * tap opens a recording popup, and the scored result opens a second popup. queue, repeat, playing
 * and recordView hold this state; stopAll clears it, and showFrames redraws the highlights from it
 * after each change.
 */
package com.lanrafen.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.bean.ClickReadSetting;
import com.lanrafen.data.LessonData;
import com.lanrafen.messageEvent.AudioEvent;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.widget.FrameView;
import com.lanrafen.ui.widget.ReadViewPager;
import com.lanrafen.ui.widget.popup.AudioInputPopupWindow;
import com.lanrafen.ui.widget.popup.AudioResultPopupWindow;
import com.lanrafen.ui.widget.popup.BookFollowPopupWindow;
import com.lanrafen.ui.widget.popup.ClickReadModePopupWindow;
import com.lanrafen.ui.widget.popup.ClickReadSettingPopupWindow;
import com.lanrafen.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//点读与跟读
public class ClickReadActivity extends BaseAudioInputActivity
        implements ClickReadModePopupWindow.OnClickReadModeListener, BookFollowPopupWindow.OnFollowReadListener,
        AudioInputPopupWindow.OnRecordListener, AudioResultPopupWindow.OnRecordListener {
    /**
     * Package-private so ClickReadActivity_ViewBinding can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    ImageView ivOpenCategory, ivPlayMode, ivFollow, ivSetting, ivPlayOrPause;
    DrawerLayout drawerLayout;
    RelativeLayout rootView;
    ReadViewPager viewPager;
    RecyclerView rvCatalogue;
    TextView tvTextHint;

    private Book book;
    /**
     * Plays the book's sentence audio and is reused through reset(). The base class keeps a
     * separate player for recordings, which stopAudio stops.
     */
    private final MediaPlayer player = new MediaPlayer();
    /** The frames to read next; null: not reading. */
    private List<Frame> queue;
    /** What is read again once the queue ends: the sentence (mode 2) or A to B (mode 3); else null. */
    private List<Frame> repeat;
    /** The A sentence picked in mode 3, waiting for B. */
    private Frame abStart;
    private Frame playing;
    private FrameView recordView;
    /** The frame being recorded: a frame tapped meanwhile takes recordView, not the result. */
    private FrameView recordingView;
    private AudioInputPopupWindow inputPopup;
    private AudioResultPopupWindow resultPopup;
    private ClickReadSettingPopupWindow settingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_read);
        ButterKnife.bind(this);
        // The book must be in the intent: a missing extra makes the next line throw. LessonData is
        // loaded before the pager adapter is set, because the adapter takes its page count and
        // frames from it.
        book = getIntent().getParcelableExtra("book");
        LessonData.load(book.getObjectId());
        setTitle(book.getName());
        changeMode(SharePreferencesUtils.getFollowRead());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return LessonData.getPageCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(ClickReadActivity.this);
                Bitmap bitmap = BitmapFactory.decodeFile(LessonData.getPageImage(position).getPath());
                ImageView image = new ImageView(ClickReadActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(bitmap);
                // Frame views are added after the image and so lie above it; only taps that miss
                // every frame reach this listener.
                image.setOnClickListener(v -> {
                    if (SharePreferencesUtils.getPlaySetting().isShowMissHint()) {
                        ToastUtils.showShort("请点击课本上可点读的句子");
                    }
                });
                page.addView(image);
                // showFrames relies on this order: child 0 of each page is the image, and children
                // 1 onward are FrameViews.
                for (Frame frame : LessonData.getPageFrames(position)) {
                    FrameView frameView = new FrameView(ClickReadActivity.this, frame, bitmap);
                    frameView.setOnClickListener(v -> onFrameClick(frameView));
                    page.addView(frameView);
                }
                container.addView(page);
                showFrames();
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leave the pager as it scrolls, so showFrames only reaches the pages still
                // attached.
                container.removeView((View) object);
            }
        });

        rvCatalogue.setLayoutManager(new LinearLayoutManager(this));
        rvCatalogue.setAdapter(new BaseQuickAdapter<LessonCache, BaseViewHolder>(R.layout.item_catalogue, LessonData.getCatalogue()) {
            @Override
            protected void convert(BaseViewHolder helper, LessonCache item) {
                helper.setText(R.id.tv_lesson_name, item.getName());
                helper.itemView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(item.getPage());
                    drawerLayout.closeDrawer(GravityCompat.START);
                });
            }
        });
        // Registered here and unregistered in onDestroy; onEvent receives every posted event type.
        EventBus.getDefault().register(this);
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_open_category:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_close_category:
                drawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.iv_playMode:
                ClickReadModePopupWindow modePopup = new ClickReadModePopupWindow(this);
                modePopup.setClickReadModeListener(this);
                modePopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.iv_follow:
                BookFollowPopupWindow followPopup = new BookFollowPopupWindow(this);
                followPopup.setOnFollowReadListener(this);
                followPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.iv_setting:
                settingPopup = new ClickReadSettingPopupWindow(this);
                // Not all switches tell a listener.
                settingPopup.setOnDismissListener(this::showFrames);
                settingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.iv_playOrPause:
                // A non-null queue means reading is under way. The button therefore either stops
                // it or reads the current page once, with no repeat.
                if (queue != null) {
                    stopAll();
                } else {
                    queue = LessonData.getPageFrames(viewPager.getCurrentItem());
                    repeat = null;
                    playNext();
                }
                break;
        }
    }

    @Override
    public void clickReadMode(int position) {
        // The mode is stored in the shared setting, and onFrameClick reads it on every tap.
        // abStart is cleared so an A sentence picked under the old mode is not used.
        ClickReadSetting setting = SharePreferencesUtils.getPlaySetting();
        setting.setPlayMode(position);
        SharePreferencesUtils.savePlaySetting(setting);
        abStart = null;
    }

    @Override
    public void changeMode(boolean isFollowRead) {
        ivFollow.setImageResource(isFollowRead ? R.mipmap.follow_on : R.mipmap.follow_off);
    }

    @Override
    public void watchRecord() {
        Navigator.go2RecordingList(this, book.getObjectId());
    }

    private void showFrames() {
        ClickReadSetting setting = SharePreferencesUtils.getPlaySetting();
        // Playback wins over the follow-read selection: when both are set, the playing frame is
        // the one highlighted and hinted.
        Frame current = playing != null ? playing : recordView != null ? recordView.getFrame() : null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) viewPager.getChildAt(i);
            for (int j = 1; j < page.getChildCount(); j++) {
                FrameView frameView = (FrameView) page.getChildAt(j);
                frameView.refresh(setting, frameView.getFrame() == current);
            }
        }
        boolean hint = current != null && setting.isShowChinese();
        tvTextHint.setText(hint ? current.getChinese() : null);
        tvTextHint.setVisibility(hint ? View.VISIBLE : View.GONE);
    }

    private void onFrameClick(FrameView frameView) {
        // Any reading, recording, playback or popup is ended before the tap is handled. abStart
        // survives this, so a second tap can supply B.
        stopAll();
        if (!SharePreferencesUtils.getFollowRead()) {
            Frame frame = frameView.getFrame();
            int mode = SharePreferencesUtils.getPlaySetting().getPlayMode();
            // Mode 3 takes two taps: the first one only remembers A.
            if (mode == 3 && abStart == null) {
                abStart = frame;
                ToastUtils.showShort("请点击B句");
                return;
            }
            // The queue is built over the whole book in page order, so a range may cross pages.
            queue = new ArrayList<>();
            for (int page = 0; page < LessonData.getPageCount(); page++) {
                queue.addAll(LessonData.getPageFrames(page));
            }
            // With the tapped frame at index 5: mode 1 plays 5 to the last frame once, and mode 2
            // plays 5 alone on repeat. Mode 3 with A at index 8 plays 5 to 8 on repeat, with min
            // and max ordering the range whichever end was tapped first. Any other mode plays 5
            // once.
            int from = queue.indexOf(mode == 3 ? abStart : frame);
            int to = mode == 1 ? queue.size() - 1 : queue.indexOf(frame);
            queue = new ArrayList<>(queue.subList(Math.min(from, to), Math.max(from, to) + 1));
            // This is a copy, because playNext removes frames from queue and would otherwise drain
            // the repeat list too.
            repeat = mode == 2 || mode == 3 ? new ArrayList<>(queue) : null;
            abStart = null;
            playNext();
            return;
        }
        recordView = frameView;
        showFrames();
        inputPopup = new AudioInputPopupWindow(this);
        inputPopup.setOnRecordListener(this);
        inputPopup.showAtLocation(frameView);
    }

    private void playNext() {
        // Refilling from repeat makes modes 2 and 3 loop until stopAll; without a repeat list, an
        // empty queue ends reading.
        if (queue.isEmpty() && repeat != null) {
            queue.addAll(repeat);
        }
        if (queue.isEmpty()) {
            stopAll();
            return;
        }
        playing = queue.remove(0);
        viewPager.setCurrentItem(playing.getPage());
        ivPlayOrPause.setImageResource(android.R.drawable.ic_media_pause);
        showFrames();
        // reset returns the reused player to the idle state that setDataSource requires.
        player.reset();
        try {
            player.setDataSource(LessonData.getAudioFile(playing).getPath());
            player.setOnCompletionListener(mp -> playNext());
            player.prepare();
            player.start();
            // PlaybackParams exist only from API 23, so older devices play at normal speed.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                player.setPlaybackParams(new android.media.PlaybackParams().setSpeed(SharePreferencesUtils.getPlaySetting().getSpeed()));
            }
        } catch (Exception e) {
            // A missing or unreadable audio file ends all reading rather than skipping that frame.
            stopAll();
        }
    }

    /**
     * Returns the screen to idle: it clears reading and follow-read state, ends recording and
     * recording playback, dismisses both popups and restores the play icon. abStart and
     * recordingView are left as they are.
     */
    private void stopAll() {
        player.reset();
        queue = null;
        repeat = null;
        playing = null;
        recordView = null;
        stopRecord();
        stopAudio();
        if (inputPopup != null) {
            inputPopup.dismiss();
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
        }
        inputPopup = null;
        resultPopup = null;
        ivPlayOrPause.setImageResource(android.R.drawable.ic_media_play);
        showFrames();
    }

    @Override
    protected void onRecordVolume(int volume) {
        // The result popup takes the input level while it is open; otherwise the input popup does.
        if (resultPopup != null) {
            resultPopup.refreshVolume(volume);
        } else {
            inputPopup.refreshVolume(volume);
        }
    }

    @Override
    public void onAudioStart() {
        // Off the idle icon, so that the next tap stops.
        onRecordVolume(0);
        // Snapshot the recorded frame so the result goes to it even if recordView changes before
        // scoring ends.
        recordingView = recordView;
        startRecord(0, recordView.getFrame());
    }

    @Override
    public void onAudioStop() {
        // Stops both the recorder and any playback of an earlier recording.
        stopRecord();
        stopAudio();
    }

    @Override
    public void onAudioResult() {
    }

    @Override
    public void playBack() {
        setWavPath(recordView.getFrame().getObjectId());
        playback();
    }

    @Override
    public void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans) {
        // A null recordView means stopAll ran after recording started, so a late result is
        // dropped.
        if (recordView != null) {
            recordView = recordingView;
            inputPopup.dismiss();
            showFrames();
            resultPopup = new AudioResultPopupWindow(this);
            resultPopup.setOnRecordListener(this);
            // The base class has already saved the score, so refreshScore can read it back by
            // lesson id and frame id.
            resultPopup.setFrame(recordView.getFrame());
            resultPopup.refreshScore(recordView.getFrame().getLessonId(), recordView.getFrame().getObjectId());
            resultPopup.showAtLocation(recordView);
        }
    }

    @Override
    public void onRecordError(String string) {
        ToastUtils.showShort(string);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof AudioEvent && resultPopup != null) {
            resultPopup.setPlayback(false);
        }
        if (event instanceof UserLoginMessageEvent && settingPopup != null) {
            settingPopup.refreshLoginView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAll();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no event reaches the popups of a destroyed screen; the base
        // onDestroy then stops the engine and its own player.
        EventBus.getDefault().unregister(this);
        player.release();
        super.onDestroy();
    }
}
