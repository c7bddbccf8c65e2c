/*
 * Drives the click-read reader through Robolectric on the sample book b001: each test taps views,
 * moves the main looper's clock and checks which audio sources MediaPlayer received, which popups
 * and activities appeared and what was stored. openBook runs before every test: it copies the book
 * files, makes every MediaPlayer source report a 1000 ms length while logging it in played, then
 * launches ClickReadActivity, so each test starts with a fresh reader and an empty log. Playback
 * only advances when idle() moves the clock, so the durations idled decide how many one-second
 * sources start, and most assertions count them. Follow-read and feedback steps run on background
 * threads, and waitUntil polls for those.
 */
package com.lanrafen;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.chivox.AIEngineHelper;
import com.lanrafen.data.BookData;
import com.lanrafen.data.LessonData;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.activity.FeedbackActivity;
import com.lanrafen.ui.activity.RecordDetailActivity;
import com.lanrafen.ui.activity.RecordingListActivity;
import com.lanrafen.ui.activity.ClickReadActivity;
import com.lanrafen.ui.login.LoginWithSmsActivity;
import com.lanrafen.ui.widget.popup.AudioInputPopupWindow;
import com.lanrafen.ui.widget.popup.AudioResultPopupWindow;
import com.lanrafen.ui.widget.popup.ClickReadModePopupWindow;
import com.lanrafen.utils.BookUtils;
import com.lanrafen.utils.SharePreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

import stubserver.StubServer;

import static com.lanrafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The click-read reader and recordings on the sample book b001, copied in; every audio "lasts" 1 s. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * Every data source handed to a MediaPlayer, in order; the provider in openBook appends to it,
     * so playback order and repeats show up here.
     */
    private final List<DataSource> played = new ArrayList<>();
    private ClickReadActivity reader;

    @Before
    public void openBook() {
        FileUtils.copy(new File("stubs/server/data/books/b001"), BookUtils.getBookDir("b001"));
        // The provider is asked once per data source set on a player; MediaInfo(1000, 0) makes it
        // prepare at once and complete after 1000 ms of looper time, which is why the tests idle
        // in whole seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        reader = Robolectric.buildActivity(ClickReadActivity.class, new Intent().putExtra("book", BookData.getBook("b001"))).setup().get();
    }

    @Test
    public void pagesCatalogueAndPlayback() {
        ViewPager pager = reader.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(((View) f1().getParent()).getWidth() * 0.8, f1().getWidth(), 1);
        f1().performClick();
        assertEquals(Arrays.asList(audio("f1")), played);
        ((ViewGroup) f1().getParent()).getChildAt(0).performClick();
        assertTrue(toasted("请点击课本上可点读的句子"));
        // 1.5 s lets the 1 s f1 audio finish before continuous play is started.
        idle(1500);
        click(R.id.iv_playOrPause);
        idle(1500);
        // Continuous play begins again at f1 and moves to f2 when f1 completes after 1 s, so the
        // second 1.5 s idle adds f1 then f2.
        assertEquals(Arrays.asList(audio("f1"), audio("f1"), audio("f2")), played);
        click(R.id.iv_playOrPause);
        assertStopped();

        DrawerLayout drawer = reader.findViewById(R.id.drawerLayout);
        click(R.id.iv_open_category);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.iv_close_category);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.iv_open_category);
        settle(drawer);
        // Catalogue row 1 is the second page; picking it turns the pager and closes the drawer.
        row(reader.findViewById(R.id.rv_catalogue), 1).performClick();
        settle(drawer);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        click(R.id.iv_back);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void modeTipsShowOnce() {
        // Indexed by mode; mode 0's tip is checked through its skip button, not a title, so its
        // entry is only a placeholder.
        int[] titles = {0, R.string.book_even_read, R.string.sentence_answer_read, R.string.ab_answer_read};
        for (int mode = 0; mode < 4; mode++) {
            pickMode(mode);
            assertEquals(mode, SharePreferencesUtils.getPlaySetting().getPlayMode());
            if (mode == 0) {
                tap(find(pop(), R.id.skip));
            } else {
                assertEquals(reader.getString(titles[mode]), text(find(pop(), R.id.title)));
                tap(find(pop(), R.id.btnOk));
            }
            pickMode(mode);
            // Picking the same mode a second time leaves the mode list as the latest popup, so its
            // tip was not shown again.
            assertTrue(pop() instanceof ClickReadModePopupWindow);
        }
        // AB repeat: f3 is A, f1 is B, then A to B again; mode 1 reads on to the book's end.
        View f3 = ((ViewGroup) f1().getParent()).getChildAt(3);
        f3.performClick();
        f1().performClick();
        // 3.5 s covers f1, f2 and f3 at 1 s each and the start of a second round at f1: the range
        // runs in page order although f3 was tapped first.
        idle(3500);
        pickMode(1);
        f3.performClick();
        ViewPager pager = reader.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // f3 is still on page 0; after its 1 s, f4 starts and the pager turns to page 1.
        idle(1200);
        assertEquals(audio("f4"), last());
        assertEquals(1, pager.getCurrentItem());
        idle(1300);
        // No f2 follows the second f1, so switching to mode 1 ended the AB loop; from f3, the
        // sources f4 and f5 start at 1 s and 2 s of the 2.5 s idled.
        assertEquals(Arrays.asList(audio("f1"), audio("f2"), audio("f3"), audio("f1"), audio("f3"), audio("f4"), audio("f5")), played);
    }

    @Test
    public void settingsStoredAndFollowed() throws Exception {
        click(R.id.iv_setting);
        assertEquals(View.VISIBLE, find(pop(), R.id.loginView).getVisibility());
        tap(find(pop(), R.id.loginView));
        nextIntent(reader, LoginWithSmsActivity.class);
        click(R.id.iv_setting);
        PopupWindow setting = pop();
        EventBus.getDefault().post(new UserLoginMessageEvent(login("13900000006")));
        assertEquals(View.GONE, find(setting, R.id.loginView).getVisibility());
        SeekBar speed = (SeekBar) find(setting, R.id.speedController);
        // Calls the listener directly, as a user drag would, with progress 7.
        shadowOf(speed).getOnSeekBarChangeListener().onProgressChanged(speed, 7, true);
        tap(find(setting, R.id.chineseTranslationSwitch));
        tap(find(setting, R.id.missTipsSwitch));
        tap(find(setting, R.id.rbAmplification));

        f1().performClick();
        assertEquals("你好！", text(reader.findViewById(R.id.tv_textHint)));
        assertEquals(1.2f, f1().getScaleX(), 0);
        ((ViewGroup) f1().getParent()).getChildAt(0).performClick();
        // missTipsSwitch was tapped, so a tap off the frames now shows no toast.
        assertFalse(toasted("请点击课本上可点读的句子"));
        click(R.id.iv_setting);
        // 0.7 stored: shown again as 7, not 6.99...
        assertEquals(7, ((SeekBar) find(pop(), R.id.speedController)).getProgress());

        tap(find(pop(), R.id.feedback_View));
        FeedbackActivity feedback = next(reader, FeedbackActivity.class);
        ((TextView) feedback.findViewById(R.id.et_content)).setText("页面太小");
        feedback.findViewById(R.id.btn_send).performClick();
        // Sending reaches the stub server in the background; the activity finishing marks it done.
        waitUntil(feedback::isFinishing);
        assertTrue(StubServer.feedbacks().contains("页面太小"));
    }

    @Test
    public void followReadScores() {
        click(R.id.iv_follow);
        tap(find(pop(), R.id.openRead));
        // Follow-read is stored on, so the next tap on f1 opens an AudioInputPopupWindow.
        assertTrue(SharePreferencesUtils.getFollowRead());
        // Total samples handed to the recorder across every recording in this test; the stub reads
        // 1600 at a time, so only the first two reads carry voice and every later recording is
        // silence.
        AtomicInteger samples = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // 200 ms of voice, then silence; "Hello!" (one word) expects 400 ms.
                Arrays.fill(data, offset, offset + size, (short) (samples.getAndAdd(size) < 3200 ? 8000 : 0));
                return size;
            }
        });
        f1().performClick();
        AudioInputPopupWindow input = (AudioInputPopupWindow) pop();
        View start = find(input, R.id.start1);
        assertLevelIcons(input::refreshVolume, start);
        tap(start);
        // More than 4800 samples means at least four 100 ms reads, so silence follows the 200 ms
        // of voice before recording stops.
        waitUntil(() -> samples.get() > 4800);
        tap(start);
        waitUntil(() -> pop() instanceof AudioResultPopupWindow);
        AudioResultPopupWindow popup = (AudioResultPopupWindow) pop();
        assertLevelIcons(popup::refreshVolume, find(popup, R.id.start2));
        popup.refreshScore("l1", "f9");
        assertEquals("Hello!", text(find(popup, R.id.displayText)));
        // Stub score for one word: 200 ms voiced against 400 ms expected gives 100 × 200 / 400 =
        // 50.
        assertEquals("50分", text(find(popup, R.id.scoreView)));
        assertEquals(50, LessonData.getFrames("l1").get(0).getScore());
        // A 44-byte WAV header plus 2 bytes per 16-bit sample; every sample read so far went into
        // this one file, e.g. 6400 samples give 12844 bytes.
        assertEquals(44 + 2 * samples.get(), AIEngineHelper.getRecordFile(reader, "f1").length());
        tap(find(popup, R.id.playBack));
        assertEquals(record("f1"), last());
        idle(1500);
        assertEquals(R.mipmap.ic_woluyin_on, icon(find(popup, R.id.playBack)));

        // f2 tapped while f1 records: the result, its score and replay are f1's
        f1().performClick();
        tap(find(pop(), R.id.start1));
        int recorded = samples.get();
        waitUntil(() -> samples.get() > recorded + 1600);
        ((ViewGroup) f1().getParent()).getChildAt(2).performClick();
        PopupWindow f2Input = pop();
        waitUntil(() -> pop() instanceof AudioResultPopupWindow);
        popup = (AudioResultPopupWindow) pop();
        assertFalse(f2Input.isShowing());
        assertEquals("Hello!", text(find(popup, R.id.displayText)));
        // Compared with the stored score rather than 50, since this second recording read only
        // silence.
        assertEquals(LessonData.getFrames("l1").get(0).getScore() + "分", text(find(popup, R.id.scoreView)));
        tap(find(popup, R.id.playBack));
        assertEquals(record("f1"), last());

        // recording again from the result, then tapping outside it: stopped and scored all the same
        AudioResultPopupWindow outside = popup;
        tap(find(popup, R.id.start2));
        int before = samples.get();
        waitUntil(() -> samples.get() > before + 1600);
        outside.dismiss();
        // A new result popup, not the dismissed one, shows the recording was stopped and scored.
        waitUntil(() -> pop() != outside && pop() instanceof AudioResultPopupWindow);

        click(R.id.iv_follow);
        tap(find(pop(), R.id.openRead));
        assertFalse(SharePreferencesUtils.getFollowRead());
    }

    @Test
    public void recordingsPlayAndOpen() {
        for (String id : new String[]{"f1", "f2", "f4"}) {
            // The list rows follow these scored frames: row 0 plays f1 then f2 and row 1 plays f4,
            // as the assertions below show.
            LessonData.saveScore(id, 70);
        }
        click(R.id.iv_follow);
        tap(find(pop(), R.id.watchRecord));
        RecordingListActivity list = next(reader, RecordingListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals("Unit 1 Hello!（2句）", text(row(rows, 0).findViewById(R.id.tv_name)));
        View play = row(rows, 0).findViewById(R.id.icon_play);
        tap(play);
        assertEquals(record("f1"), last());
        ProgressBar bar = row(rows, 0).findViewById(R.id.progress_bar);
        waitUntil(() -> bar.getProgress() > 0);
        idle(1000);
        assertEquals(record("f2"), last());
        // Lets f2 finish; then one tap starts row 0 again and a second tap stops it.
        idle(1000);
        tap(play);
        tap(play);
        assertStopped();
        tap(play);
        // Tapping another row's play while row 0 plays only stops it: assertStopped sees no source
        // start in the next 3 s.
        tap(row(rows, 1).findViewById(R.id.icon_play));
        assertStopped();
        tap(row(rows, 1).findViewById(R.id.icon_play));
        assertEquals(record("f4"), last());

        // the playing row scrolled off the screen, another row's play stops it
        rows.getLayoutParams().height = row(rows, 0).getHeight();
        rows.requestLayout();
        idle(0);
        assertNull(rows.findViewHolderForAdapterPosition(1));
        tap(row(rows, 0).findViewById(R.id.icon_play));
        assertStopped();

        row(rows, 0).performClick();
        RecyclerView frames = next(list, RecordDetailActivity.class).findViewById(R.id.rv_frames);
        assertEquals("70分", text(row(frames, 1).findViewById(R.id.tv_score)));
        row(frames, 1).performClick();
        assertEquals(record("f2"), last());
    }

    /** 0-10 record_1 ... 41-50 record_5, others the idle record_6. */
    private static void assertLevelIcons(IntConsumer refreshVolume, View icon) {
        // Pairs of volume and expected drawable: 10/11 and 50/51 sit on band edges, -1 and 51 fall
        // outside 0-50.
        int[][] levels = {{-1, R.mipmap.record_6}, {0, R.mipmap.record_1}, {10, R.mipmap.record_1}, {11, R.mipmap.record_2},
                {31, R.mipmap.record_4}, {50, R.mipmap.record_5}, {51, R.mipmap.record_6}};
        for (int[] level : levels) {
            refreshVolume.accept(level[0]);
            assertEquals(level[1], icon(icon));
        }
    }

    private void assertStopped() {
        int count = played.size();
        // 3 s spans three 1 s sources; had playback gone on, at least one more would have started.
        idle(3000);
        assertEquals(count, played.size());
    }

    private void pickMode(int mode) {
        click(R.id.iv_playMode);
        // Row index in the mode list equals the play-mode value stored in preferences.
        tap(row((RecyclerView) find(pop(), R.id.recyclerview), mode));
    }

    private View f1() {
        // Page 0 is pager child 0; on it child 1 is f1, children 2 and 3 are f2 and f3, and child
        // 0 is the spot tapped for the not-readable toast.
        return ((ViewGroup) ((ViewGroup) reader.findViewById(R.id.view_pager)).getChildAt(0)).getChildAt(1);
    }

    /** Runs the drawer animation, which Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 16 ms, about 800 ms, each advancing the drawer's scroller once.
        for (int i = 0; i < 50; i++) {
            drawer.computeScroll();
            idle(16);
        }
    }

    private void click(int id) {
        tap(reader.findViewById(id));
    }

    /** ButterKnife's click listeners take one click until the looper runs. */
    private static void tap(View view) {
        // Unlike TestSupport.click, the result of performClick is not asserted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, running tasks due in that time such as
        // MediaPlayer completions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DataSource last() {
        return played.get(played.size() - 1);
    }

    private static DataSource audio(String frameId) {
        return DataSource.toDataSource(BookUtils.getBookDir("b001") + "/" + frameId + ".wav");
    }

    private DataSource record(String frameId) {
        return DataSource.toDataSource(AIEngineHelper.getRecordFile(reader, frameId).getPath());
    }

    private static PopupWindow pop() {
        // The most recently shown popup, whether or not it is still showing; tests tell a new one
        // apart by type or identity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View find(PopupWindow popup, int id) {
        return popup.getContentView().findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound view holder, as for rows off
        // screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
