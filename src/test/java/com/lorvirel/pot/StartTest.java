/*
 * Runs the app's start against the PotServer test backend under Robolectric, on a fixed 360x640 dp
 * xhdpi screen, and prints the visible texts of each screen. The first test goes from welcome to
 * login, signs in the seeded account and checks that the update check ended with status "0" and no
 * dialog. It then clicks the four bottom tabs and finds that a second launch goes straight to the
 * main screen. The second test fakes an older version name and a stored crash, signs in, waits for
 * the update dialog and the emptied crash text, and accepts the update. Each next screen is built
 * from the Intent its predecessor started, as the system would.
 */
package com.lorvirel.pot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvirel.pot.mas.ApkDownloadServer;
import com.lorvirel.pot.mas.AppUpdateCheckHandler;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.login.view.MobileLoginActivity;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.main.WelcomeActivity;
import com.lorvirel.pot.server.PotServer;


import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start, as the README runs it: the backend stand-in, then the launcher. Prints what each screen shows.
 * Without a saved login the welcome screen opens the login screen; the
 * seeded account then signs in, and the main screen shows its four tabs; the next start finds the login saved. The
 * start's update check asks only an older version to update, and a stored crash is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @BeforeClass
    public static void server() {
        // shared() is touched once before any test so the backend exists; its address is printed
        // to help read the logs.
        System.out.println("backend stand-in at " + PotServer.shared().address());
    }

    @Test
    public void welcomeOpensLoginAndTheSeededAccountReachesTheFourTabs() throws Exception {
        // setup() runs create, start and resume, so onCreate has already launched the background
        // login check.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show("welcome", welcome);
        // No login is saved yet, so next waits for the LoginActivity Intent, and the login screen
        // is built from that Intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(welcome, LoginActivity.class))
                .setup().get();
        show("login", login);
        MainActivity main = signIn(login);
        // Waits for the update check the main screen started, so its status can be read below.
        Settle.answers(); // the update check
        show("main", main);
        // This run's version is not older, so the check must leave status "0" and show no update
        // dialog.
        assertEquals("0", AppUpdateCheckHandler.status);
        assertNull(updateDialog());

        // Bottom buttons and fragment tags are paired by index; each click must leave the fragment
        // tagged with that string visible.
        int[] tabs = {R.id.id_linearlayout_button_talk, R.id.id_linearlayout_button_find,
                R.id.id_linearlayout_button_my, R.id.id_linearlayout_button_piggy};
        int[] tags = {R.string.STR_MAIN_BOTTOM_BABYTALK, R.string.STR_MAIN_BOTTOM_FIND, R.string.STR_MAIN_BOTTOM_MY,
                R.string.STR_MAIN_BOTTOM_PIGGY};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The fragment transaction is committed on the looper, so the looper is idled before
            // the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag(main.getString(tags[i]));
            assertTrue(main.getString(tags[i]), tab != null && tab.isVisible());
        }

        // with the login saved, the next start opens the main screen
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        next(again, MainActivity.class);
    }

    @Test
    public void anOlderVersionIsAskedToUpdateAndACrashIsReportedAtStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only versionName is changed in Robolectric's package info, so the update check sees an
        // older version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        ApplicationSharedPreferences.setExceptionInfo(app, "java.lang.IllegalStateException: boom");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login);
        // Both effects come from background requests in no fixed order. The loop idles the looper
        // until the dialog shows and the crash text is empty, for up to 15 seconds, and the
        // asserts below catch a timeout.
        long end = System.currentTimeMillis() + 15000;
        while ((updateDialog() == null || !ApplicationSharedPreferences.getExceptionInfo(app).isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ApplicationSharedPreferences.getExceptionInfo(app).isEmpty());
        // Accepting the update must start ApkDownloadServer as a service.
        updateDialog().findViewById(R.id.id_ll_dialog_bottom_positiveButton).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(ApkDownloadServer.class.getName(), download.getComponent().getClassName());
    }

    @After
    public void settle() {
        // Drops listeners and waits out pending requests so that nothing reaches the next test's
        // screens.
        Settle.all();
    }

    /** The update dialog, when it is showing. */
    private static Dialog updateDialog() {
        // Only a showing dialog that holds the bottom positive button counts as the update dialog;
        // any other dialog gives null.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.id_ll_dialog_bottom_positiveButton) != null ? d : null;
    }

    /** Signs the seeded account in on the mobile login screen; returns the main screen it opens. */
    private static MainActivity signIn(LoginActivity login) throws Exception {
        // The mobile-login link on the login screen starts MobileLoginActivity, whose Intent is
        // read back to build it.
        login.findViewById(R.id.id_tx_mobile_login).performClick();
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class,
                next(login, MobileLoginActivity.class)).setup().get();
        ((TextView) mobile.findViewById(R.id.id_et_mobile)).setText("13800000001");
        ((TextView) mobile.findViewById(R.id.id_et_password)).setText("pot12345");
        mobile.findViewById(R.id.id_tv_ok).performClick();
        return Robolectric.buildActivity(MainActivity.class, next(mobile, MainActivity.class)).setup().get();
    }

    /** The Intent of {@code screen} that {@code from} starts, waiting for its request threads. */
    private static Intent next(Activity from, Class<?> screen) throws InterruptedException {
        // Polls for up to 10 seconds, idling the looper so posted answers run, then drains the
        // screen's started Intents. Intents for other screens are discarded along the way and
        // cannot be found by a later call.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    return i;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static void show(String name, Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Reads from the decor view, so the whole window tree is walked, not only the content
        // layout.
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[" + name + "] " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View v, StringBuilder texts) {
        // A hidden view hides its children too. Every non-empty TextView is printed, and buttons
        // count because they extend TextView.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.append(" | ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
