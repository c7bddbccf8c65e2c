/*
 * Covers the launch flow (the consent dialog, the permission request, the splash ad, the grade
 * choice and the vest web page) and the main screen's tabs, home content and custom-home content
 * against the stub server. setUp starts the stub, clears the config and routes RxJava's
 * undelivered errors into a list. tearDown requires that list to be empty, so a test also fails
 * when the app would have crashed. Each test launches SplashActivity or MainActivity and follows
 * the intents they start; fragment() picks a tab fragment of a given type out of MainActivity.
 */
package com.lanrafen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrafen.bean.Course;
import com.lanrafen.bean.Grade;
import com.lanrafen.config.AppConfig;
import com.lanrafen.dao.CourseDaoHelper;
import com.lanrafen.data.BookData;
import com.lanrafen.ui.activity.BookShowActivity;
import com.lanrafen.ui.activity.CourseDetailPlayActivity;
import com.lanrafen.ui.activity.CourseSearchActivity;
import com.lanrafen.ui.activity.GradeSelectActivity;
import com.lanrafen.ui.activity.MainActivity;
import com.lanrafen.ui.activity.SplashActivity;
import com.lanrafen.ui.activity.SplashAdActivity;
import com.lanrafen.ui.activity.VipInfoActivity;
import com.lanrafen.ui.activity.WebViewActivity;
import com.lanrafen.ui.fragment.BaseMainTabFragment;
import com.lanrafen.ui.fragment.CustomHomeFragment;
import com.lanrafen.ui.Navigator;
import com.lanrafen.ui.fragment.HomeFragment;
import com.lanrafen.utils.SharePreferencesUtils;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;
import stubserver.StubServer;

import static com.lanrafen.TestSupport.click;
import static com.lanrafen.TestSupport.next;
import static com.lanrafen.TestSupport.nextIntent;
import static com.lanrafen.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchAndHomeTest {
    /** Errors that would crash the app: RxJava's handler gets what no observer handled. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        AppConfig.setInstance(null);
        // Replacing the handler keeps such errors away from the thread's uncaught-exception
        // handler and lets tearDown report them.
        RxJavaPlugins.setErrorHandler(crashes::add);
    }

    /** The next start serves api.json's data again. */
    @After
    public void tearDown() {
        StubServer.stop();
        // The handler is restored before the check, so a failing assertion still leaves RxJava in
        // its default state for the next test.
        RxJavaPlugins.setErrorHandler(null);
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    private Activity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstLaunchAsksConsentUntilAgreed() {
        Activity splash = launch();
        assertEquals("课本通", ((TextView) splash.findViewById(R.id.tv_bottom)).getText().toString());
        // On first launch the consent dialog's text carries two clickable spans: the first opens
        // the service agreement page and the second the privacy policy, each with its own URL.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent service = nextIntent(splash, WebViewActivity.class);
        assertEquals("用户服务协议", service.getStringExtra("title"));
        links[1].onClick(content);
        Intent privacy = nextIntent(splash, WebViewActivity.class);
        assertEquals("用户隐私政策", privacy.getStringExtra("title"));
        assertNotEquals(privacy.getStringExtra("url"), service.getStringExtra("url"));

        // Declining finishes the splash, and since nothing was stored the next launch shows the
        // dialog again.
        click(dialog.findViewById(R.id.tv_finish));
        assertTrue(splash.isFinishing());
        Activity again = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Agreeing stores consent and requests four permissions, after which the splash finishes
        // into the ad screen, whose skip button opens the main screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        assertTrue(SharePreferencesUtils.checkIsAgreeServicePrivacy());
        assertEquals(4, shadowOf(again).getLastRequestedPermission().requestedPermissions.length);
        waitUntil(again::isFinishing);
        Activity ad = next(again, SplashAdActivity.class);
        click(ad.findViewById(R.id.tv_skip));
        nextIntent(ad, MainActivity.class);
    }

    @Test
    public void splashAdCoverReportsTheClickAndJumps() {
        SharePreferencesUtils.agreeServicePrivacy();
        Activity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(splash::isFinishing);
        Intent intent = nextIntent(splash, SplashAdActivity.class);
        // The click count for ad 1 is read first, so the check is relative to any clicks counted
        // before.
        int clicks = StubServer.clickCount(1);
        Activity ad = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().pause().get();
        click(ad.findViewById(R.id.iv_cover));
        waitUntil(() -> StubServer.clickCount(1) == clicks + 1);
        nextIntent(ad, VipInfoActivity.class);

        // a report that fails still jumps, and no error reaches RxJava's crash handler
        StubServer.stop();
        click(ad.findViewById(R.id.iv_cover));
        nextIntent(ad, VipInfoActivity.class);
        // Waits a full second of real time so a late failure of the report would reach the crash
        // list before tearDown checks it.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void splashAdOpensTheMainScreenAfterThreeSeconds() {
        SharePreferencesUtils.agreeServicePrivacy();
        Activity splash = launch();
        waitUntil(splash::isFinishing);
        Activity ad = next(splash, SplashAdActivity.class);
        waitUntil(ad::isFinishing);
        // the config loaded at start: banners (header tinted) and courses without a pull
        View home = fragment(next(ad, MainActivity.class), HomeFragment.class).getView();
        // The header colour and the counts (6 banner pages, 2 courses) come from the config the
        // stub served at launch.
        assertEquals(android.graphics.Color.parseColor("#E53935"), ((ColorDrawable) home.findViewById(R.id.rl_main_header).getBackground()).getColor());
        assertEquals(6, ((ViewPager) ((MZBannerView) home.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rv_course_list)).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheAdTheGradeIsAskedOnceThenTheMainScreenOrTheVestPage() {
        SharePreferencesUtils.agreeServicePrivacy();
        // With the stub stopped no ad config loads, so the first launch goes to grade selection.
        StubServer.stop();
        Activity splash = launch();
        waitUntil(splash::isFinishing);
        Activity grades = next(splash, GradeSelectActivity.class);

        // Only the first launch asks for the grade, even though none has been picked yet; this one
        // goes straight to main.
        splash = launch();
        waitUntil(splash::isFinishing);
        nextIntent(splash, MainActivity.class);

        StubServer.start();
        // With the ad disabled and the vest flag on, the splash opens a web page instead of the
        // main screen.
        StubServer.set("splashAd", "enable", false);
        StubServer.set("config", "vest", true);
        splash = launch();
        waitUntil(splash::isFinishing);
        assertEquals("http://www.reader.example/app", nextIntent(splash, WebViewActivity.class).getStringExtra("url"));

        // Back on the still-open grade screen, row 2 stores grade id 3 and opens the main screen.
        ListView list = grades.findViewById(R.id.lv_grade);
        shadowOf(list).performItemClick(2);
        assertEquals(3, SharePreferencesUtils.getCurrentGrade().getId());
        nextIntent(grades, MainActivity.class);
    }

    /**
     * Returns the first added fragment of the type, and fails with the type as the message when
     * there is none.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void mainScreenSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(R.id.ll_bottom_nav);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("学习", ((TextView) tabs.getChildAt(1)).getText().toString());
        HomeFragment home = fragment(main, HomeFragment.class);
        CustomHomeFragment custom = fragment(main, CustomHomeFragment.class);
        // Only one tab fragment is visible at a time: custom starts hidden, and tapping tab 1
        // hides home.
        assertTrue(custom.isHidden());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The home page's all-series entry also switches to the custom tab.
        click(home.getView().findViewById(R.id.ll_all_series));
        assertFalse(custom.isHidden());
        assertTrue(home.isHidden());

        // re-created (a screen turn): the restored fragments are the tabs
        main = controller.recreate().get();
        // Exactly two tab fragments after recreate means the restored ones were reused rather than
        // joined by new copies, and the tabs still toggle them.
        assertEquals(2, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseMainTabFragment).count());
        tabs = main.findViewById(R.id.ll_bottom_nav);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(main, HomeFragment.class).isHidden());
        assertFalse(fragment(main, CustomHomeFragment.class).isHidden());
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment(main, HomeFragment.class).isHidden());
        assertTrue(fragment(main, CustomHomeFragment.class).isHidden());
    }

    @Test
    public void homeRefreshShowsBannersCoursesAndHistory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        View view = home.getView();
        RecyclerView lastRead = view.findViewById(R.id.rcv_last_read);
        assertEquals("推荐阅读", ((TextView) view.findViewById(R.id.tv_last_read)).getText().toString());
        // With no reading history the list shows 6 recommended books under the recommended title,
        // and the watch row stays hidden.
        assertEquals(6, lastRead.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.ll_last_watch).getVisibility());

        // Opening b003 and saving course 101 as watched give history, so after the refresh the
        // title switches and the watch row shows; the refresh counts as done once the config's
        // banner list is filled.
        BookData.updateOpenTime("b003");
        CourseDaoHelper.saveWatchCourse(new Gson().fromJson("{\"courseId\":101,\"courseType\":\"video\"}", Course.class));
        home.onRefresh();
        waitUntil(() -> !AppConfig.getInstance().getHomePageBannerList().isEmpty());
        assertEquals("最近阅读", ((TextView) view.findViewById(R.id.tv_last_read)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_last_watch).getVisibility());
        int header = ((ColorDrawable) view.findViewById(R.id.rl_main_header).getBackground()).getColor();
        assertEquals(android.graphics.Color.parseColor(AppConfig.getInstance().getHomePageBannerList().get(0).getBgColor()), header);

        ViewPager pager = (ViewPager) ((MZBannerView) view.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        // Banners auto-advance, so three seconds of looper time moves the pager from page 0 to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        home.onPageClick(pager, 1);
        nextIntent(main, BookShowActivity.class);
        // params that aren't "type,id" or a product id open nothing
        Navigator.jumpByClickType(main, Navigator.CLICK_TYPE_COURSE, "101");
        Navigator.jumpByClickType(main, Navigator.CLICK_TYPE_COURSE_PRODUCT, "video,102");
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView courses = view.findViewById(R.id.rv_course_list);
        assertEquals(AppConfig.getInstance().getCourseList().size(), courses.getAdapter().getItemCount());
        // measure(0, 0) is an UNSPECIFIED spec, and laying out 1000 by 5000 creates the rows so
        // the first one can be clicked.
        courses.measure(0, 0);
        courses.layout(0, 0, 1000, 5000);
        courses.getChildAt(0).performClick();
        assertEquals(101, nextIntent(main, CourseDetailPlayActivity.class).getLongExtra("courseId", 0));

        view.findViewById(R.id.iv_header_right).performClick();
        nextIntent(main, CourseSearchActivity.class);
        click(view.findViewById(R.id.tv_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        lastRead.measure(0, 0);
        lastRead.layout(0, 0, 2000, 1000);
        lastRead.getChildAt(0).performClick();
        // b003 was opened most recently, so it is the first row in the history list.
        assertEquals("b003", ((com.lanrafen.bean.Book) nextIntent(main, BookShowActivity.class).getParcelableExtra("book")).getObjectId());

        // a config that comes after the screen closed is only stored
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        // Clearing the config and destroying the screen right after the refresh means the answer
        // lands after destroy. The wait proves the config is still stored, and tearDown proves
        // nothing crashed.
        AppConfig.setInstance(null);
        fragment(closing.get(), HomeFragment.class).onRefresh();
        closing.destroy();
        waitUntil(() -> !AppConfig.getInstance().getHomePageBannerList().isEmpty());
    }

    @Test
    public void customHomeShowsHistoryElseGradeBooksAndHidesBooksInAudit() {
        SharePreferencesUtils.saveCurrentGrade(new Grade(2, "二年级"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = fragment(main, CustomHomeFragment.class).getView();
        RecyclerView lastRead = view.findViewById(R.id.rcv_last_read);
        // With grade 2 stored and no history, the list shows every local PEP book of grade 2 under
        // the recommended title.
        assertEquals(BookData.getLocalBookList(2, "PEP").size(), lastRead.getAdapter().getItemCount());
        assertEquals("推荐阅读", ((TextView) view.findViewById(R.id.tv_last_read)).getText().toString());

        // Two opened books and one watched course replace that with history: two read, one
        // watched, and the textbook block shown.
        CourseDaoHelper.saveWatchCourse(new Gson().fromJson("{\"courseId\":102,\"courseType\":\"video\"}", Course.class));
        BookData.updateOpenTime("b005");
        BookData.updateOpenTime("b007");
        fragment(main, CustomHomeFragment.class).onRefresh();
        assertEquals("最近阅读", ((TextView) view.findViewById(R.id.tv_last_read)).getText().toString());
        assertEquals(2, lastRead.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.rcv_last_watch)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_textbook).getVisibility());

        // An audit config hides the read list and the textbook block on a newly built screen while
        // keeping the watched list.
        AppConfig.setInstance(new Gson().fromJson("{\"audit\":true}", AppConfig.class));
        View audit = fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), CustomHomeFragment.class).getView();
        assertEquals(View.GONE, audit.findViewById(R.id.ll_last_read).getVisibility());
        assertEquals(View.GONE, audit.findViewById(R.id.ll_textbook).getVisibility());
        assertNotNull(audit.findViewById(R.id.rcv_last_watch));
    }
}
