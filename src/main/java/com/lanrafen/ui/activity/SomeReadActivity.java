package com.lanrafen.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.R;
import com.lanrafen.bean.Book;
import com.lanrafen.bean.Frame;
import com.lanrafen.bean.LessonCache;
import com.lanrafen.bean.RecordReview;
import com.lanrafen.bean.SomeReadSetting;
import com.lanrafen.data.LessonData;
import com.lanrafen.messageEvent.AudioEvent;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.adapter.ClickReadModeAdapter;
import com.lanrafen.ui.widget.CommItemDecoration;
import com.lanrafen.ui.widget.FrameView2;
import com.lanrafen.ui.widget.ReadViewPager;
import com.lanrafen.ui.widget.popup.AudioInputPopupWindow;
import com.lanrafen.ui.widget.popup.AudioResultPopupWindow;
import com.lanrafen.ui.widget.popup.BookFollowPopupWindow;
import com.lanrafen.ui.widget.popup.ClickReadModePopupWindow;
import com.lanrafen.ui.widget.popup.ClickReadSettingPopupWindow;
import com.lanrafen.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//点读：课本的页面、目录、点读与跟读
public class SomeReadActivity extends BaseAudioInputActivity {
    ImageView ivOpenCategory;
    ImageView ivPlayMode;
    ImageView ivFollow;
    ImageView ivSetting;
    ImageView ivPlayOrPause;
    DrawerLayout drawerLayout;
    RelativeLayout rootView;
    ReadViewPager viewPager;
    RecyclerView rvCatalogue;
    TextView tvTextHint;

    private Book book;
    private SomeReadSetting setting;
    /** The pages the pager holds now, by position. */
    private final SparseArray<PageLayout> pageViews = new SparseArray<>();

    private MediaPlayer framePlayer;
    /** Frames being read in turn; null when nothing is read. */
    private List<Frame> playList;
    private int playIndex;
    private boolean playLoop;
    private Frame playingFrame;
    /** The A frame of AB repeat, until B is tapped. */
    private Frame abStart;

    private Frame recordFrame;
    private FrameView2 recordView;
    private AudioInputPopupWindow inputPopup;
    private AudioResultPopupWindow resultPopup;
    private ClickReadSettingPopupWindow settingPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_some_read);
        ButterKnife.bind(this);
        book = getIntent().getParcelableExtra("book");
        if (book == null || !LessonData.load(book.getObjectId())) {
            ToastUtils.showShort("课本还没有下载");
            finish();
            return;
        }
        setting = SharePreferencesUtils.getPlaySetting();
        setTitle(book.getName());
        tvTextHint.setVisibility(View.GONE);
        refreshFollowIcon();

        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reading that turns the page itself goes on; a page turned by hand stops it.
                if (playingFrame != null && playingFrame.getPage() != position) {
                    stopPlay();
                }
                closeRecordPopups();
            }
        });

        rvCatalogue.setLayoutManager(new LinearLayoutManager(this));
        rvCatalogue.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.divider), 1));
        rvCatalogue.setAdapter(new CatalogueAdapter(LessonData.getCatalogue()));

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
                showModePopup();
                break;
            case R.id.iv_follow:
                showFollowPopup();
                break;
            case R.id.iv_setting:
                showSettingPopup();
                break;
            case R.id.iv_playOrPause:
                if (playList != null) {
                    stopPlay();
                } else {
                    List<Frame> frames = LessonData.getPageFrames(viewPager.getCurrentItem());
                    if (!frames.isEmpty()) {
                        play(frames, 0, false);
                    }
                }
                break;
        }
    }

    private void showModePopup() {
        ClickReadModePopupWindow popup = new ClickReadModePopupWindow(this);
        popup.setClickReadModeListener(position -> {
            SomeReadSetting readSetting = SharePreferencesUtils.getPlaySetting();
            readSetting.setPlayMode(position);
            SharePreferencesUtils.savePlaySetting(readSetting);
            setting = readSetting;
            abStart = null;
            stopPlay();
        });
        popup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void showFollowPopup() {
        BookFollowPopupWindow popup = new BookFollowPopupWindow(this);
        popup.setBook(book);
        popup.setOnFollowReadListener(new BookFollowPopupWindow.OnFollowReadListener() {
            @Override
            public void changeMode(boolean isFollowRead) {
                stopPlay();
                closeRecordPopups();
                refreshFollowIcon();
                ToastUtils.showShort(isFollowRead ? "跟读已开启，点句子开始录音" : "跟读已关闭");
            }

            @Override
            public void watchRecord() {
                Navigator.go2RecordingList(SomeReadActivity.this, book.getObjectId());
            }
        });
        popup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void showSettingPopup() {
        settingPopup = new ClickReadSettingPopupWindow(this);
        settingPopup.setBookSettingListener(this::applySetting);
        // The Chinese and miss-hint switches save without telling the listener.
        settingPopup.setOnDismissListener(this::applySetting);
        settingPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void refreshFollowIcon() {
        ivFollow.setImageResource(SharePreferencesUtils.getFollowRead() ? R.mipmap.follow_on : R.mipmap.follow_off);
    }

    /** Reads the stored setting again and shows the pages, hint and speed by it. */
    private void applySetting() {
        setting = SharePreferencesUtils.getPlaySetting();
        for (FrameView2 frameView : frameViews()) {
            frameView.setShowArea(setting.isShowCanReadArea());
            frameView.setShowType(setting.getReadShowType());
        }
        showTextHint(playingFrame != null ? playingFrame : recordFrame);
        applySpeed();
    }

    private void showTextHint(Frame frame) {
        if (frame != null && setting.isShowChinese() && frame.getChinese() != null && !frame.getChinese().isEmpty()) {
            tvTextHint.setText(frame.getChinese());
            tvTextHint.setVisibility(View.VISIBLE);
        } else {
            tvTextHint.setVisibility(View.GONE);
        }
    }

    private void applySpeed() {
        if (framePlayer != null && Build.VERSION.SDK_INT >= 23 && setting.getSpeed() > 0) {
            try {
                framePlayer.setPlaybackParams(new PlaybackParams().setSpeed(setting.getSpeed()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onFrameClick(FrameView2 frameView) {
        Frame frame = frameView.getFrame();
        closeRecordPopups();
        if (SharePreferencesUtils.getFollowRead()) {
            stopPlay();
            showAudioInput(frameView);
            return;
        }
        setting = SharePreferencesUtils.getPlaySetting();
        List<Frame> all;
        switch (setting.getPlayMode()) {
            case ClickReadModeAdapter.MODE_CONTINUOUS:
                all = LessonData.getAllFrames();
                play(all, all.indexOf(frame), false);
                break;
            case ClickReadModeAdapter.MODE_REPEAT:
                play(Collections.singletonList(frame), 0, true);
                break;
            case ClickReadModeAdapter.MODE_AB:
                if (abStart == null) {
                    abStart = frame;
                    play(Collections.singletonList(frame), 0, false);
                    ToastUtils.showShort("已选A句，再点B句");
                } else {
                    all = LessonData.getAllFrames();
                    int a = all.indexOf(abStart);
                    int b = all.indexOf(frame);
                    abStart = null;
                    play(all.subList(Math.min(a, b), Math.max(a, b) + 1), 0, true);
                }
                break;
            default:
                play(Collections.singletonList(frame), 0, false);
                break;
        }
    }

    /** A tap on a page outside its frames. */
    private void onPageMissClick() {
        if (SharePreferencesUtils.getPlaySetting().isShowMissHint()) {
            ToastUtils.showShort("请点击课本上可点读的句子");
        }
    }

    private void play(List<Frame> frames, int index, boolean loop) {
        stopPlay();
        stopAudio();
        playList = frames;
        playIndex = Math.max(index, 0);
        playLoop = loop;
        ivPlayOrPause.setImageResource(android.R.drawable.ic_media_pause);
        playCurrent();
    }

    private void playCurrent() {
        Frame frame = playList.get(playIndex);
        playingFrame = frame;
        if (viewPager.getCurrentItem() != frame.getPage()) {
            viewPager.setCurrentItem(frame.getPage());
        }
        setting = SharePreferencesUtils.getPlaySetting();
        showReading(frame);
        showTextHint(frame);
        releaseFramePlayer();
        framePlayer = new MediaPlayer();
        try {
            framePlayer.setDataSource(LessonData.getAudioFile(frame).getPath());
            framePlayer.setOnCompletionListener(mp -> playNext());
            framePlayer.prepare();
            framePlayer.start();
            applySpeed();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("音频播放失败");
            stopPlay();
        }
    }

    private void playNext() {
        if (playList == null) {
            return;
        }
        playIndex++;
        if (playIndex >= playList.size()) {
            if (!playLoop) {
                stopPlay();
                return;
            }
            playIndex = 0;
        }
        playCurrent();
    }

    private void stopPlay() {
        releaseFramePlayer();
        playList = null;
        playingFrame = null;
        showReading(null);
        showTextHint(null);
        ivPlayOrPause.setImageResource(android.R.drawable.ic_media_play);
    }

    private void releaseFramePlayer() {
        if (framePlayer != null) {
            framePlayer.release();
            framePlayer = null;
        }
    }

    /** Marks frame's areas as read, all others not. */
    private void showReading(Frame frame) {
        for (FrameView2 frameView : frameViews()) {
            frameView.setReading(frameView.getFrame() == frame);
        }
    }

    /**
     * The frame areas of the pages the pager holds. Collected first, since an enlarged area moves
     * itself to the front of its page.
     */
    private List<FrameView2> frameViews() {
        List<FrameView2> frameViews = new ArrayList<>();
        for (int i = 0; i < pageViews.size(); i++) {
            PageLayout page = pageViews.valueAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                if (page.getChildAt(j) instanceof FrameView2) {
                    frameViews.add((FrameView2) page.getChildAt(j));
                }
            }
        }
        return frameViews;
    }

    private void showAudioInput(FrameView2 frameView) {
        recordFrame = frameView.getFrame();
        recordView = frameView;
        showReading(recordFrame);
        showTextHint(recordFrame);
        inputPopup = new AudioInputPopupWindow(this);
        inputPopup.setOnRecordListener(new AudioInputPopupWindow.OnRecordListener() {
            @Override
            public void onAudioResult() {
            }

            @Override
            public void onAudioStart() {
                // Leaving the idle icon makes the next tap stop the recording.
                inputPopup.refreshVolume(0);
                startRecord(LessonData.getPageFrames(recordFrame.getPage()).indexOf(recordFrame), recordFrame);
            }

            @Override
            public void onAudioStop() {
                if (isRecording()) {
                    stopRecord();
                }
            }
        });
        inputPopup.showAtLocation(frameView);
    }

    @Override
    protected void onRecordVolume(int volume) {
        if (!isRecording()) {
            return;
        }
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.refreshVolume(volume);
        } else if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.refreshVolume(volume);
        }
    }

    @Override
    public void onRecordSuccess(int position, List<RecordReview.ResultBean.DetailsBean> detailsBeans) {
        if (recordFrame == null || !SharePreferencesUtils.getFollowRead()) {
            return;
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
        }
        resultPopup = new AudioResultPopupWindow(this);
        resultPopup.setOnRecordListener(new AudioResultPopupWindow.OnRecordListener() {
            @Override
            public void onAudioResult() {
            }

            @Override
            public void onAudioStart() {
                resultPopup.refreshVolume(0);
                startRecord(position, recordFrame);
            }

            @Override
            public void onAudioStop() {
                if (isRecording()) {
                    stopRecord();
                }
                stopAudio();
            }

            @Override
            public void playBack() {
                setWavPath(recordFrame.getObjectId());
                playback();
            }
        });
        resultPopup.setFrame(recordFrame);
        resultPopup.refreshScore(recordFrame.getLessonId(), recordFrame.getObjectId());
        resultPopup.setPlayback(false);
        resultPopup.showAtLocation(recordView);
    }

    @Override
    public void onRecordError(String string) {
        ToastUtils.showShort(string);
    }

    private void closeRecordPopups() {
        if (isRecording()) {
            stopRecord();
        }
        stopAudio();
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
        }
        recordFrame = null;
        recordView = null;
    }

    /** A played-back recording ended: the result popup offers playing it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioEvent(AudioEvent event) {
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.setPlayback(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(UserLoginMessageEvent event) {
        if (settingPopup != null) {
            settingPopup.dissmissLoginView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ivPlayOrPause != null && book != null) {
            stopPlay();
            closeRecordPopups();
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        releaseFramePlayer();
        if (inputPopup != null) {
            inputPopup.setOnRecordListener(null);
            inputPopup.dismiss();
        }
        if (resultPopup != null) {
            resultPopup.dismiss();
        }
        if (settingPopup != null) {
            settingPopup.setOnDismissListener(null);
            settingPopup.dismiss();
        }
        super.onDestroy();
    }

    /** A book page: its picture filling it and its frames' areas placed by their fractions. */
    private static class PageLayout extends FrameLayout {

        PageLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof FrameView2) {
                    ((FrameView2) getChildAt(i)).layoutIn(right - left, bottom - top);
                }
            }
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return LessonData.getPageCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PageLayout page = new PageLayout(SomeReadActivity.this);
            Bitmap bitmap = BitmapFactory.decodeFile(LessonData.getPageImage(position).getPath());
            ImageView image = new ImageView(SomeReadActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(bitmap);
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.setOnClickListener(v -> onPageMissClick());
            for (Frame frame : LessonData.getPageFrames(position)) {
                FrameView2 frameView = new FrameView2(SomeReadActivity.this);
                frameView.setFrame(frame);
                frameView.setPageBitmap(bitmap);
                frameView.setShowArea(setting.isShowCanReadArea());
                frameView.setShowType(setting.getReadShowType());
                frameView.setOnClickListener(v -> onFrameClick((FrameView2) v));
                page.addView(frameView);
                frameView.setReading(frame == playingFrame || frame == recordFrame);
            }
            container.addView(page);
            pageViews.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            pageViews.remove(position);
        }
    }

    private class CatalogueAdapter extends RecyclerView.Adapter<CatalogueAdapter.ViewHolder> {
        private final List<LessonCache> lessons;

        CatalogueAdapter(List<LessonCache> lessons) {
            this.lessons = lessons;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LessonCache lesson = lessons.get(position);
            holder.tvLessonName.setText(lesson.getName());
            holder.itemView.setOnClickListener(v -> {
                viewPager.setCurrentItem(lesson.getPage());
                drawerLayout.closeDrawer(GravityCompat.START);
            });
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvLessonName;

            ViewHolder(View itemView) {
                super(itemView);
                tvLessonName = itemView.findViewById(R.id.tv_lesson_name);
            }
        }
    }
}
