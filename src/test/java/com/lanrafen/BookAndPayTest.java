/*
 * Exercises the book page, the course and VIP purchase entry points, and the order and payment
 * screen against the stub server. Each test builds the activities it needs with Robolectric and
 * follows the intents they start. The static helpers read views by id, lay out a list so its first
 * row can be clicked, and reduce Book or Production extras to their ids. Config and pay-SDK state
 * are static and are cleared by reset() after each test, while logins and VIP grants made inside a
 * test carry into that test's later steps, so the steps' order matters.
 */
package com.lanrafen;

import android.app.*;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.google.gson.Gson;
import com.lanrafen.bean.*;
import com.lanrafen.config.AppConfig;
import com.lanrafen.data.*;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.AppService;
import com.lanrafen.ui.activity.*;
import com.lanrafen.ui.login.*;
import com.lanrafen.ui.widget.dialog.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.util.*;
import cn.cibntv.paysdk.CibnPaySdk;
import stubserver.StubServer;

import static android.view.View.MeasureSpec.*;
import static com.lanrafen.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Book detail, order and payment, one test a job, plus the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookAndPayTest {
    /**
     * Builds beans from short lenient JSON such as {gradeId:99}, so a test sets only the fields a
     * rule reads.
     */
    static final Gson GSON = new Gson();

    @After
    public void reset() {
        // Undoes any config a test installed, so the next test starts without it.
        AppConfig.setInstance(null);
        // Puts the pay SDK back to answering unpaid, which confirmOrder's first payment attempt
        // relies on.
        CibnPaySdk.setAnswerPaid(false);
    }

    /**
     * Accepts either a Book or an id looked up through BookData, and starts the stub server first
     * so the page's requests get answers.
     */
    static BookShowActivity show(Object book) {
        StubServer.start();
        Book b = book instanceof Book ? (Book) book : BookData.getBook((String) book);
        Intent intent = BookShowActivity.getIntent(RuntimeEnvironment.getApplication(), b);
        return Robolectric.buildActivity(BookShowActivity.class, intent).setup().get();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out, so an exact 800 by
     * 800 pass makes row 0 exist before it is clicked.
     */
    static void tapFirst(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        int size = makeMeasureSpec(800, EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        click(list.getChildAt(0));
    }

    /**
     * A Book extra becomes its objectId and a Production extra its productionId, and any other
     * value is returned as is, so assertions compare plain ids such as b002 or 2L.
     */
    static Object extra(Intent i, String name) {
        Object o = i.getExtras().get(name);
        return o instanceof Book ? ((Book) o).getObjectId() : o instanceof Production ? ((Production) o).getProductionId() : o;
    }

    /** Lets it attach: a ButterKnife click before that blocks all later clicks. */
    static <D extends Dialog> D drawn(D dialog) {
        // Runs every posted and delayed UI task before the dialog is handed back.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        return dialog;
    }

    @Test
    public void bookPage() throws Exception {
        BookShowActivity page = show("b001");
        assertEquals("人教版英语一年级", text(page, R.id.tv_book_title));
        // The cover arrives later than setup, so its drawable is polled rather than checked at
        // once.
        waitUntil(() -> ((ImageView) page.findViewById(R.id.iv_cover)).getDrawable() != null);
        assertTrue(shown(page, R.id.btn_textvideo) && shown(page, R.id.iv_vip_banner));
        assertEquals(1, count(page, R.id.rcv_recommend_book_1));
        tapFirst(page, R.id.rcv_recommend_book_1);
        assertEquals("b002", extra(nextIntent(page, BookShowActivity.class), "book"));
        // Opening b001 above recorded it as read, so the main screen titles the list as recent
        // reading and its first row leads back to b001.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("最近阅读", text(main, R.id.tv_last_read));
        tapFirst(main, R.id.rcv_last_read);
        assertEquals("b001", extra(nextIntent(main, BookShowActivity.class), "book"));
        assertFalse(shown(show("b002"), R.id.btn_textvideo));
        // A book whose grade (99) has no recommendations hides the whole recommendation block.
        assertFalse(shown(show(GSON.fromJson("{objectId:x,gradeId:99}", Book.class)), R.id.ll_recommend_book_1));
        // A user who has been VIP since 2020 no longer sees the VIP banner on the same book.
        vipSince("13800000101", 2020, 1, 1);
        assertFalse(shown(show("b001"), R.id.iv_vip_banner));
    }

    /**
     * Both textbook buttons must share one visibility, and the result is whether they are shown.
     */
    static boolean textbook(String objectId) {
        BookShowActivity page = show(objectId);
        assertEquals(shown(page, R.id.btn_textbook_new), shown(page, R.id.btn_textbook_old));
        return shown(page, R.id.btn_textbook_new);
    }

    /**
     * Month is 1-based here and is turned into GregorianCalendar's 0-based month, so (2019, 10, 1)
     * becomes month index 9.
     */
    static void vipSince(String phone, int year, int month, int day) throws Exception {
        StubServer.makeVip(phone, new GregorianCalendar(year, month - 1, day).getTime());
        login(phone);
    }

    @Test
    public void textbookButtonRules() throws Exception {
        // The steps build on each other: the IP-limit config stays in force through both VIP
        // logins, an earlier VIP start date lifts the limit while a later one does not, and
        // clearing the config brings the buttons back.
        assertTrue(textbook("b001"));
        AppConfig.setInstance(GSON.fromJson("{ipLimit:true}", AppConfig.class));
        assertFalse(textbook("b001"));  // IP limit
        vipSince("13800000201", 2019, 9, 30);
        assertTrue(textbook("b001"));   // early VIP
        assertFalse(textbook("b002"));  // no URL
        vipSince("13800000202", 2019, 10, 1);
        assertFalse(textbook("b001"));  // later VIP
        AppConfig.setInstance(null);
        assertTrue(textbook("b001"));
        // Saving a user flagged phoneLimit hides the buttons even without any config.
        UserData.saveUser(GSON.fromJson("{phoneLimit:true}", User.class));
        assertFalse(textbook("b001"));  // phone limit
    }

    @Test
    public void textbookButton() throws Exception {
        BookShowActivity guest = show("b001");
        // A guest's tap opens SMS login and finishes the book page.
        click(guest.findViewById(R.id.btn_textbook_new));
        nextIntent(guest, LoginWithSmsActivity.class);
        assertTrue(guest.isFinishing());
        login("13800000301");
        BookShowActivity page = show("b001");
        click(page.findViewById(R.id.btn_textbook_new));
        // A logged-in user confirms the alert; the reader does not start at once, so the started
        // activity is polled.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("b001", extra(next(page, ClickReadActivity.class).getIntent(), "book"));
        click(page.findViewById(R.id.btn_textbook_old));   // unpacked: at once
        assertEquals("b001", extra(nextIntent(page, ClickReadActivity.class), "book"));
    }

    @Test
    public void videoSearchAndShare() {
        BookShowActivity page = show("b001");
        click(page.findViewById(R.id.btn_textvideo));
        CourseDetailPlayActivity player = next(page, CourseDetailPlayActivity.class);
        // Course details come from the stub, so the name is polled before the video URI and the
        // started state are checked.
        waitUntil(() -> text(player, R.id.tv_name).equals("三年级上册英语同步精讲"));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(StubServer.BASE_URL + "files/course_101.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Watching course 101 placed it first in the main screen's recently watched list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapFirst(main, R.id.rcv_last_watch);
        assertEquals(101L, extra(nextIntent(main, CourseDetailPlayActivity.class), "courseId"));
        click(page.findViewById(R.id.btn_recommend_video));
        CourseSearchActivity search = next(page, CourseSearchActivity.class);
        // The search opens prefilled with the book's subject keyword, and it lists results once
        // the stub answers.
        assertEquals("英语", text(search, R.id.et_keyword));
        waitUntil(() -> count(search, R.id.rv_course_list) > 0);
        tapFirst(search, R.id.rv_course_list);
        assertEquals(101L, extra(nextIntent(search, CourseDetailPlayActivity.class), "courseId"));
        click(page.findViewById(R.id.iv_share));
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the text; that text must
        // name the book and end with the app's download page.
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("人教版英语一年级") && text.endsWith("http://www.reader-app.example/mobile.html"));
    }

    @Test
    public void vipBannerAndBuyDialogs() {
        BookShowActivity page = show("b001");
        click(page.findViewById(R.id.iv_vip_banner));
        VipInfoActivity vip = next(page, VipInfoActivity.class);
        ListView list = vip.findViewById(R.id.lv_production);
        // The product list fills asynchronously; row 1 must be the yearly card before it is
        // clicked, and it orders production 2.
        waitUntil(() -> list.getCount() > 1 && list.getItemAtPosition(1).equals("VIP会员 年卡    ¥198.00"));
        list.performItemClick(null, 1, 1);
        assertEquals(2L, extra(nextIntent(vip, ConfirmOrderActivity.class), "production"));
        // The dialogs are shown directly on the book page and drawn before their go button is
        // clicked.
        Dialog toVip = drawn(Go2ByVipDialog.showDialog(page));
        click(toVip.findViewById(R.id.tv_go));
        nextIntent(page, VipInfoActivity.class);
        // A video course 102 leads to its product detail, whose buy button is enabled once the
        // product loads and which orders production 1102.
        Course course = GSON.fromJson("{courseType:video,courseId:102}", Course.class);
        Dialog toCourse = drawn(Go2ByCourseProductDialog.showDialog(page, course));
        click(toCourse.findViewById(R.id.tv_go));
        CourseProductDetailActivity detail = next(page, CourseProductDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.tv_buy).isEnabled());
        click(detail.findViewById(R.id.tv_buy));
        assertEquals(1102L, extra(nextIntent(detail, ConfirmOrderActivity.class), "production"));
    }

    /**
     * Returns the controller rather than the activity so a test can destroy the page when done.
     */
    static ActivityController<ConfirmOrderActivity> order(Production production) {
        Intent intent = ConfirmOrderActivity.getCallingIntent(RuntimeEnvironment.getApplication(), production);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
    }

    @Test
    public void confirmOrder() throws Exception {
        StubServer.start();
        // Fetches production 106 through the app's own HTTP service, blocking until the first
        // answer arrives.
        ActivityController<ConfirmOrderActivity> controller = order(HttpServiceGenerator
                .createService(AppService.class).getCourseProduction(106).blockingFirst().getData());
        ConfirmOrderActivity order = controller.get();
        assertEquals("自然拼读入门 ¥68.00 有效期:  永久", text(order, R.id.tv_name) + " "
                + text(order, R.id.tv_price) + " " + text(order, R.id.tv_validity_days));
        // Paying while logged out opens password login. After logging in, the first payment uses
        // the default alipay mode and the SDK answers unpaid, so the page stays open.
        click(order.findViewById(R.id.tv_pay));
        nextIntent(order, LoginWithPasswordActivity.class);
        login("13800000601");
        click(order.findViewById(R.id.tv_pay));
        waitUntil(() -> toasted("未支付"));
        assertFalse(order.isFinishing());
        // With the SDK answering paid and weixin selected, the success toast shows and the page
        // finishes within one second of looper time.
        CibnPaySdk.setAnswerPaid(true);
        click(order.findViewById(R.id.ll_weixinpay));
        click(order.findViewById(R.id.tv_pay));
        waitUntil(() -> toasted("支付成功,页面正在跳转..."));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(order.isFinishing());
        String made = "";
        // Each order the stub recorded is joined as phone, space, production id and pay mode, for
        // example "… 1106alipay;". The last two entries must be the unpaid alipay attempt and the
        // paid weixin one.
        for (Map<String, Object> o : StubServer.orders()) {
            made += o.get("phone") + " " + o.get("productionId") + o.get("payMode") + ";";
        }
        assertTrue(made, made.endsWith("13800000601 1106alipay;13800000601 1106weixin;"));
        controller.destroy();
    }

    static boolean alipayChecked(Activity order) {
        // Compares the resource each check image was created from; the two must differ, and alipay
        // counts as chosen when its image is check_circle.
        int a = shadowOf(((ImageView) order.findViewById(R.id.iv_alipay_check)).getDrawable()).getCreatedFromResId();
        int w = shadowOf(((ImageView) order.findViewById(R.id.iv_weixin_check)).getDrawable()).getCreatedFromResId();
        assertNotEquals(a, w);
        return a == R.mipmap.check_circle;
    }

    @Test
    public void validityAndPayModeRules() {
        ActivityController<ConfirmOrderActivity> forever = order(GSON.fromJson("{validityDays:0}", Production.class));
        // A validityDays of 0 shows the permanent text and 30 shows 30 days; a new order page
        // starts with alipay chosen, and tapping each row moves the check to it.
        assertEquals("有效期:  永久", text(forever.get(), R.id.tv_validity_days));
        ActivityController<ConfirmOrderActivity> month = order(GSON.fromJson("{validityDays:30}", Production.class));
        ConfirmOrderActivity order = month.get();
        assertEquals("有效期:  30天", text(order, R.id.tv_validity_days));
        assertTrue(alipayChecked(order));
        click(order.findViewById(R.id.ll_weixinpay));
        assertFalse(alipayChecked(order));
        click(order.findViewById(R.id.ll_alipay));
        assertTrue(alipayChecked(order));
        forever.destroy();
        month.destroy();
    }

    @Test
    public void tipsDialog() {
        Activity host = show("b001");
        Tips tips = GSON.fromJson("{imageUrl:'http://127.0.0.1:8360/files/vip.png'}", Tips.class);
        List<Object> calls = new ArrayList<>();
        // One fresh dialog per clicked view: the image passes the Tips back, and the close button
        // reports "close". Either click dismisses the dialog, and the call list must hold both, in
        // that order.
        for (int id : new int[]{R.id.iv_image, R.id.iv_cancel}) {
            TipsDialog dialog = new TipsDialog(host, tips, new TipsDialog.ITipDialogCallBack() {
                public void onTipsImageClick(Tips t) { calls.add(t); }
                public void onTipsCloseClick() { calls.add("close"); }
            });
            dialog.show();
            click(drawn(dialog).findViewById(id));
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList(tips, "close"), calls);
    }
}
