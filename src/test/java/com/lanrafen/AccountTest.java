/*
 * Robolectric tests that drive the login screens, the login prompt, the user center and the home
 * refresh against StubServer, which setUp starts before each test. Each test registers the class
 * on EventBus, so users from UserLoginMessageEvent collect in events in arrival order. Network
 * work finishes on other threads, so the tests poll with waitUntil, while click idles the main
 * looper after each tap. Phone numbers are random so that users created by other tests are
 * unlikely to clash.
 */
package com.lanrafen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cibntv.paysdk.CibnPaySdk;

import com.google.gson.Gson;
import com.lanrafen.bean.User;
import com.lanrafen.data.UserData;
import com.lanrafen.http.ApiResult;
import com.lanrafen.messageEvent.UserLoginMessageEvent;
import com.lanrafen.ui.activity.MainActivity;
import com.lanrafen.ui.login.LoginWithPasswordActivity;
import com.lanrafen.ui.login.LoginWithSmsActivity;
import com.lanrafen.ui.usercenter.UserCenterActivity;
import com.lanrafen.ui.widget.dialog.Go2LoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static com.lanrafen.TestSupport.login;
import static com.lanrafen.TestSupport.next;
import static com.lanrafen.TestSupport.nextIntent;
import static com.lanrafen.TestSupport.toasted;
import static com.lanrafen.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, user center, login prompt and home refresh against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A CopyOnWriteArrayList, so the test thread can read the list while events may be added from
     * whichever thread posts them.
     */
    private final List<User> events = new CopyOnWriteArrayList<>();

    /**
     * Called by EventBus only while this instance is registered, which is between setUp and
     * tearDown.
     */
    @Subscribe
    public void onLogin(UserLoginMessageEvent e) {
        events.add(e.getUser());
    }

    @Before
    public void setUp() {
        StubServer.start();
        // The instance is registered after the server is up, so every event from the test's own
        // logins is captured.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops a finished test instance from collecting later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private static String newPhone() {
        // "139" followed by eight digits from 10000000 to 99999999 gives an 11-digit number. For
        // example, nextInt returning 5 yields 13910000005.
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, postCreate, resume and visible, so the activity is ready for
        // clicks.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void click(View v) {
        // performClick returns false when no click listener is attached, so this also checks that
        // a handler exists. Idling then runs whatever the handler posted to the main looper.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLogin() {
        String phone = newPhone();
        Map<String, Object> server = StubServer.addUser(phone, "pw123");
        LoginWithPasswordActivity a = open(LoginWithPasswordActivity.class);
        View submit = a.findViewById(R.id.tv_submit);
        // Validation happens before any request. An empty phone and then an empty password each
        // stop with a toast.
        click(submit);
        assertTrue(toasted("手机号码不能为空"));
        type(a, R.id.et_phone_number, phone);
        click(submit);
        assertTrue(toasted("密码不能为空"));
        type(a, R.id.et_password, "wrong");
        click(submit);
        // A wrong password does go to the server. Its message is toasted, the screen stays open
        // and no user is stored.
        waitUntil(() -> toasted("手机号或密码错误"));
        assertFalse(a.isFinishing());
        assertFalse(UserData.isLogin());

        type(a, R.id.et_password, "pw123");
        click(submit);
        waitUntil(a::isFinishing);
        // the stored token is the server's: it authorises the user's own requests
        assertEquals(phone, UserData.refreshUser().blockingFirst().getData().getPhone());
        // The announced user and the pay SDK's uid both match the server's record for this phone.
        assertEquals(server.get("userId"), events.get(0).getUserId());
        assertEquals(server.get("cibnUid"), CibnPaySdk.getInstance().getUid());

        // Both links open the SMS screen and close this one.
        for (int link : new int[]{R.id.tv_sms_login, R.id.tv_new_user_register}) {
            LoginWithPasswordActivity b = open(LoginWithPasswordActivity.class);
            click(b.findViewById(link));
            nextIntent(b, LoginWithSmsActivity.class);
            assertTrue(b.isFinishing());
        }
    }

    @Test
    public void smsLoginRegistersAndSetsPassword() {
        String phone = newPhone();
        LoginWithSmsActivity a = open(LoginWithSmsActivity.class);
        TextView send = a.findViewById(R.id.tv_send_sms);
        click(send);
        assertTrue(toasted("手机号码不能为空"));
        type(a, R.id.et_phone_number, phone);
        click(send);
        // Sending the code shows nothing on success, so the test waits for the stub server to
        // record the code.
        waitUntil(() -> StubServer.smsCode(phone) != null);
        assertFalse(send.isEnabled());
        // The label reads 60s right away, before the first one-second tick.
        assertEquals("60s", send.getText().toString());
        // 61 s: each Robolectric frame moves the clock 15 ms, so 60 ticks end a bit late
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the count the button is enabled again with its original label.
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        String code = StubServer.smsCode(phone);
        // The test picks whichever of the two fixed codes differs from the real one, so the typed
        // code is always wrong.
        type(a, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.tv_submit));
        waitUntil(() -> toasted("验证码错误"));
        // A rejected code registers no user on the server.
        assertNull(StubServer.user(phone));
        type(a, R.id.et_sms_code, code);
        click(a.findViewById(R.id.tv_submit));
        // For a phone the server did not know, a correct code creates the user and opens the
        // set-password dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(StubServer.user(phone));

        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_set));
        // An empty password is refused locally, with the same toast the login screen uses.
        assertTrue(toasted("密码不能为空"));
        ((EditText) dialog.findViewById(R.id.et_password)).setText("newpw");
        click(dialog.findViewById(R.id.tv_set));
        waitUntil(a::isFinishing);
        // The new password reaches the server, and the locally stored user now reports that a
        // password is set.
        assertEquals("newpw", StubServer.user(phone).get("password"));
        assertTrue(UserData.getCurrentUser().isSetPassword());
        // In this test the login is announced only once, so events.get(0) is that login.
        assertEquals(phone, events.get(0).getPhone());
    }

    /** Types the phone, requests a code and submits it. */
    private static LoginWithSmsActivity smsLogin(String phone) {
        LoginWithSmsActivity a = open(LoginWithSmsActivity.class);
        type(a, R.id.et_phone_number, phone);
        click(a.findViewById(R.id.tv_send_sms));
        waitUntil(() -> StubServer.smsCode(phone) != null);
        // The code is read back from the stub server and typed in.
        type(a, R.id.et_sms_code, StubServer.smsCode(phone));
        click(a.findViewById(R.id.tv_submit));
        return a;
    }

    @Test
    public void smsScreenBranches() {
        // the server refuses a blank phone the screen lets through, and its message shows
        LoginWithSmsActivity blank = open(LoginWithSmsActivity.class);
        type(blank, R.id.et_phone_number, " ");
        click(blank.findViewById(R.id.tv_send_sms));
        waitUntil(() -> toasted("请输入手机号"));

        // a new user who skips the password: closed, announced, still without password
        String phone = newPhone();
        LoginWithSmsActivity a = smsLogin(phone);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_no_set));
        // Skipping dismisses the dialog and still finishes the screen.
        assertFalse(dialog.isShowing());
        assertTrue(a.isFinishing());
        assertEquals(phone, events.get(0).getPhone());
        // The server's record keeps setPassword false.
        assertEquals(false, StubServer.user(phone).get("setPassword"));

        // a user with a password closes at once, no dialog
        String other = newPhone();
        StubServer.addUser(other, "pw");
        LoginWithSmsActivity b = smsLogin(other);
        waitUntil(b::isFinishing);
        assertEquals(other, events.get(1).getPhone());
        // The latest dialog is unchanged, which shows that no new dialog was created for this
        // user.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // a new user who backs out of the password dialog: closed and announced too
        String third = newPhone();
        LoginWithSmsActivity c = smsLogin(third);
        // Waits until a dialog other than the previous one appears, which is this user's
        // set-password dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        // Back cancels the dialog, and idling lets the cancel handling finish the screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.isFinishing());
        // This is the third announcement, after the two logins earlier in this test.
        assertEquals(third, events.get(2).getPhone());
    }

    /** Taps MainActivity's 我的 entry. */
    private static void tapMine(MainActivity main) {
        // This depends on the child order of the bottom bar.
        click(((ViewGroup) main.findViewById(R.id.ll_bottom_nav)).getChildAt(2));
    }

    @Test
    public void loginPromptOpensBothScreensAndCloses() {
        MainActivity main = open(MainActivity.class);
        tapMine(main);
        // Signed out, tapping the tab shows the login prompt instead of opening a screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_go_register));
        nextIntent(main, LoginWithSmsActivity.class);
        click(dialog.findViewById(R.id.tv_go_login));
        nextIntent(main, LoginWithPasswordActivity.class);
        click(dialog.findViewById(R.id.iv_cancel));
        assertFalse(dialog.isShowing());
        // After cancel, no further activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void userCenterEditsSavesAndLogsOut() {
        String phone = newPhone();
        StubServer.addUser(phone, "pw123");
        MainActivity main = open(MainActivity.class);
        tapMine(main);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Logs in through the prompt's link. The prompt itself is left open and cancelled after
        // the login.
        click(prompt.findViewById(R.id.tv_go_login));
        LoginWithPasswordActivity login = next(main, LoginWithPasswordActivity.class);
        type(login, R.id.et_phone_number, phone);
        type(login, R.id.et_password, "pw123");
        click(login.findViewById(R.id.tv_submit));
        waitUntil(login::isFinishing);
        click(prompt.findViewById(R.id.iv_cancel));
        // Now signed in, the same tab opens UserCenterActivity.
        tapMine(main);
        UserCenterActivity a = next(main, UserCenterActivity.class);
        type(a, R.id.et_nickName, "小明");
        click(a.findViewById(R.id.tv_gender));
        // List item 2 shows as 女生 and is later saved as gender 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(a.findViewById(R.id.tv_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. It is shown as 2010-3-7 with no
        // zero padding.
        picker.updateDate(2010, 2, 7);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(a.findViewById(R.id.iv_avatar));
        Dialog avatars = ShadowDialog.getLatestDialog();
        RecyclerView grid = avatars.findViewById(R.id.rv_avatar);
        // The avatar grid fills from the server, and at least two children are needed for index 1
        // to exist.
        waitUntil(() -> grid.getChildCount() > 1);
        click(grid.getChildAt(1));
        // Choosing an avatar closes the dialog.
        assertFalse(avatars.isShowing());
        assertEquals("女生", ((TextView) a.findViewById(R.id.tv_gender)).getText().toString());
        assertEquals("2010-3-7", ((TextView) a.findViewById(R.id.tv_birthday)).getText().toString());

        // The right title saves the edits, after which the server record holds each edited field.
        click(a.findViewById(R.id.tv_right_title));
        waitUntil(() -> toasted("用户保存成功"));
        Map<String, Object> server = StubServer.user(phone);
        assertEquals("小明", server.get("nickName"));
        assertEquals(2, server.get("gender"));
        assertEquals("2010-3-7", server.get("birthday"));
        // The avatar at index 1 is the server's avatar_2.png, kept as a full URL both on the
        // server and locally.
        assertEquals(StubServer.BASE_URL + "files/avatar_2.png", server.get("avatarUrl"));
        assertEquals(StubServer.BASE_URL + "files/avatar_2.png", UserData.getCurrentUser().getAvatarUrl());

        // a failed save shows why and saves nothing: no network, then a server that forgot the login
        StubServer.stop();
        click(a.findViewById(R.id.tv_right_title));
        waitUntil(() -> toasted("网络错误，请稍后重试"));
        StubServer.start();
        // Toasts are cleared so the check below cannot see the earlier 用户保存成功.
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_right_title));
        waitUntil(() -> toasted("请先登录"));
        assertFalse(toasted("用户保存成功"));

        click(a.findViewById(R.id.tv_logout));
        // Logout is local and synchronous, so it is checked without waiting.
        assertFalse(UserData.isLogin());
        assertTrue(a.isFinishing());
        tapMine(main);
        // After logout the tab shows the prompt again and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof Go2LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeRefreshStoresServerUserAndTellsPaySdk() throws Exception {
        MainActivity main = open(MainActivity.class);
        int refreshed = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments that handle swipe refresh are exercised, and exactly two of
            // MainActivity's fragments must qualify.
            if (!(f instanceof SwipeRefreshLayout.OnRefreshListener)) continue;
            String phone = newPhone();
            // Each pass logs in a fresh user, so the uid check tells the two refreshes apart.
            login(phone);
            // A fixed instant, so the stored vipDateBegin can be compared exactly.
            Date since = new Date(1700000000000L);
            Map<String, Object> server = StubServer.makeVip(phone, since);
            ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
            // The refresh hands the SDK the server's current uid and token for this user.
            waitUntil(() -> server.get("cibnUid").equals(CibnPaySdk.getInstance().getUid()));
            assertEquals(server.get("cibnAccessToken"), CibnPaySdk.getInstance().getToken());
            assertTrue(UserData.isVip());
            assertEquals(since, UserData.getCurrentUser().getVipDateBegin());
            // The refresh also announces a user who is now VIP. Only the latest event is checked,
            // because earlier ones come from the login.
            waitUntil(() -> events.size() > 0 && events.get(events.size() - 1).isVip());
            refreshed++;
        }
        // Fails if the fragments' refresh interface changes or a tab is added or removed.
        assertEquals(2, refreshed);
    }

    @Test
    public void tokenIsKeptAndSentUntilLogout() throws Exception {
        String phone = newPhone();
        User user = login(phone);
        // a copy without token keeps the stored one
        UserData.saveUser(new Gson().fromJson("{\"phone\":\"" + phone + "\",\"nickName\":\"n\"}", User.class));
        // The stored token stays while the nickname is replaced, and that token still authorises a
        // refresh.
        assertEquals(user.getToken(), UserData.getToken());
        assertEquals("n", UserData.getCurrentUser().getNickName());
        assertEquals(phone, UserData.refreshUser().blockingFirst().getData().getPhone());

        UserData.loginOut();
        // After logout the refresh is refused, and the server answers 401 with its message.
        ApiResult<User> result = UserData.refreshUser().blockingFirst();
        assertEquals(401, result.getCode());
        assertEquals("请先登录", result.getMessage());
    }
}
