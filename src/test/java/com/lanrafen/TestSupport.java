package com.lanrafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanrafen.bean.User;
import com.lanrafen.data.UserData;
import com.lanrafen.http.HttpServiceGenerator;
import com.lanrafen.http.service.UserService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waits for background work, follows started activities and logs users in against the stub server. */
public final class TestSupport {

    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that from started, which must be of the given type, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextIntent(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent nextIntent(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {   // permission requests
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** ButterKnife ignores clicks until the main looper ran its re-enable task, so each click idles it. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean toasted(String text) {
        return ShadowToast.showedCustomToast(text, android.R.id.message);
    }

    /** Registers the phone on the server and stores the logged-in user as the app does. */
    public static User login(String phone) throws Exception {
        StubServer.start();
        StubServer.addUser(phone, "secret");
        User user = HttpServiceGenerator.createService(UserService.class)
                .loginWithPassword(phone, "secret").blockingFirst().getData();
        UserData.saveUser(user);
        return user;
    }
}
