/*
 * Test helpers that drive the account screens as a user would, against the PotServer backend.
 * Every screen is brought up through start and tracked, so await can destroy the finished ones, as
 * the system does after finish. Intents started by any screen are drained into one shared list,
 * and next takes the first matching Intent off it to build the following screen. await is the
 * central wait: it idles the main looper, destroys finished screens and polls a condition every 20
 * ms for up to 15 seconds. This state is static, so reset must run after every test.
 */
package com.lorvirel.pot.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.pot.account.view.MessageActivity;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.login.view.MobileLoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.pot.account.view.LockPatternView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the account area's screens the way a user does, against the backend stand-in. */
final class Jobs {
    /**
     * The same mobile and password as the seeded account that StartTest signs in.
     */
    static final String MOBILE = "13800000001", PASSWORD = "pot12345";

    private Jobs() {
    }

    /**
     * Builds an explicit Intent for the screen, as a launcher would.
     */
    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Controllers of every screen brought up through start, kept so that finished ones can be
     * driven to destroy.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume before the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Destroys the screens that finished, as the system does. */
    private static void destroyFinished() {
        // Iterates over a copy because screens are removed inside the loop.
        for (ActivityController<?> c : new ArrayList<>(screens)) {
            if (c.get().isFinishing()) {
                screens.remove(c);
                // Drives the full lifecycle down to onDestroy, as the system does after finish.
                c.pause().stop().destroy();
            }
        }
    }

    /** The screen that {@code from} started last, brought up from the Intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /**
     * Intents collected from all screens; those not asked for yet wait here for a later started
     * call.
     */
    private static final List<Intent> startedIntents = new ArrayList<>();

    /** An Intent that started {@code screen} since the last look (taken off the list). */
    static Intent started(Activity from, Class<?> screen) {
        // Drains this screen's queue first, so its Intents join those left over from earlier
        // calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            startedIntents.add(i);
        }
        for (Intent i : startedIntents) {
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                // Returns right after removing, so the loop never goes on over a modified list and
                // no ConcurrentModificationException is thrown.
                startedIntents.remove(i);
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick returns false when the view has no click listener, so clicking a dead view
        // fails the test.
        assertEquals(true, a.findViewById(id).performClick());
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until the request threads have answered and {@code done} holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Finished screens are destroyed on every pass, so the condition sees the lifecycle as
            // it would be on a device.
            destroyFinished();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws, so a timed-out wait ends the test.
        fail("timed out");
    }

    static void awaitToast(String text) {
        // Matches only the latest toast. Before any toast the text is null and never equal, so the
        // wait runs until the toast appears or time is up.
        await(() -> text.equals(toast()));
    }

    /** Draws a pattern of cells given as digits row*3+column, finger down to finger up. */
    static void draw(LockPatternView view, String cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int n = cells.charAt(i) - '0';
            // Cell n sits at column n % 3 and row n / 3, and the touch goes to its centre. For
            // example, on a 300 by 300 view, digit 5 is column 2, row 1, so x = 2.5 * 100 = 250
            // and y = 1.5 * 100 = 150.
            float x = (n % 3 + 0.5f) * view.getWidth() / 3, y = (n / 3 + 0.5f) * view.getHeight() / 3;
            // The first cell presses and the rest move; all events share time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length() - 1) {
                // The finger lifts at the last cell, which ends the pattern.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Posts straight to the backend without going through the app and returns the response body;
     * setDoOutput makes the request a POST.
     */
    private static String post(String path, String body) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(PotServer.shared().address() + path)
                    .openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Arranges an account on the backend (as the register job would). */
    static void newAccount(String mobile, String password) {
        // Follows the register job's order: ask for a code, read it from the backend, verify it,
        // then register with the mobile, password and code.
        post("/SL_LEM/mappPubController/sendSmsCode.do?mobile=" + mobile + "&bizType=01", "");
        String code = PotServer.shared().lastSmsCode(mobile);
        post("/SL_LEM/mappPubController/checkMsgCode.do?checkCode=" + code, "");
        post("/SL_LEM/pub/appPost", "{\"msg\":{\"type\":4,\"method\":\"registUserByMobile\",\"param\":{\"mobile\":\""
                + mobile + "\",\"password\":\"" + password + "\",\"smsCode\":\"" + code + "\"}}}");
    }

    /** Logs in on the mobile login screen and returns it once it has opened the main screen. */
    static MobileLoginActivity signIn(String mobile, String password) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_tx_mobile_login);
        MobileLoginActivity screen = next(login, MobileLoginActivity.class);
        type(screen, R.id.id_et_mobile, mobile);
        type(screen, R.id.id_et_password, password);
        click(screen, R.id.id_tv_ok);
        await(screen::isFinishing);
        return screen;
    }

    /** The main screen opened by a login, on its "my" tab. */
    static MainActivity myTab(Activity login) {
        MainActivity main = next(login, MainActivity.class);
        click(main, R.id.id_linearlayout_button_my);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Types the mobile, asks for the SMS code and waits for the countdown to start. */
    static void sendCode(Activity screen, String mobile) {
        type(screen, R.id.id_et_mobile, mobile);
        click(screen, R.id.id_tv_get_smscode);
        awaitToast("验证码发送成功");
        // The code button shows only digits while its countdown runs, so that is the sign the
        // countdown started.
        await(() -> text(screen, R.id.id_tv_get_smscode).matches("\\d+"));
        // After the code is sent, the OK button must be enabled.
        assertEquals(true, screen.findViewById(R.id.id_tv_ok).isEnabled());
    }

    /** Listeners of screens left over by earlier tests must not receive this test's events. */
    static void reset() {
        com.lorvirel.pot.Settle.all();
        // Clears WXUtil's static API field so the next test does not reuse this test's API object.
        WXUtil.wxAPI = null;
        // Static flag reset so message state from one test does not carry into the next.
        MessageActivity.hasNewMessage = false;
        screens.clear();
        startedIntents.clear();
    }
}
