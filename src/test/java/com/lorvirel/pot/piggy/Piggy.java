/*
 * Holds the steps the piggy tests share: logging in through the app's own request classes, posting
 * straight to the shared test server, reading the cached pot V1 and launching screens. Each
 * request helper makes a fresh Piggy and registers it with EventsHandler so the request's finish
 * events collect in its list. It then waits with await for one event type and removes the listener
 * again. await idles the main looper between checks because the answers come from request threads.
 * login has to run first, since the cookies and cached user it stores are what the other helpers
 * and posts rely on.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.lorvirel.pot.Settle;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.login.event.LoginEvent;
import com.lorvirel.pot.pot.login.event.MobileLoginFinishEvent;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.pot.login.op.LoginHttpOpInterface;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.event.GetChangeListFinishEvent;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOp;
import com.lorvirel.pot.pot.piggy.op.PiggyHttpOpInterface;
import com.lorvirel.pot.server.PotServer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the piggy tests: the seeded login as LoginActivity runs it, and waiting for replies. */
final class Piggy implements ActionEventListener {
    /**
     * One server for every test in the process; post builds its URLs from its address, and tests
     * also ask it for the last SMS code and to settle the last order.
     */
    static final PotServer SERVER = PotServer.shared();
    /**
     * Every event this listener received, in arrival order; login clears it between pots and the
     * callers read it after waiting.
     */
    private final List<ActionEvent> events = new ArrayList<>();

    @Override
    public void actionPerformed(ActionEvent e) {
        events.add(e);
    }

    /**
     * Returns once any received event has the given type, along with the event count so far. An
     * older event of the same type also satisfies it, which is why login clears the list before
     * each scene-list request.
     */
    private int awaitType(int type) {
        await(() -> events.stream().anyMatch(e -> e.getEventType() == type));
        return events.size();
    }

    /** Logs in like MobileLoginActivity: login, keep the cookies, user info, then each pot's scene list. */
    static void login(String mobile, String password) {
        Context c = RuntimeEnvironment.getApplication();
        Piggy l = new Piggy();
        EventsHandler.getIntance().registerListener(l);
        ((LoginHttpOpInterface) LocalProxy.newInstance(new LoginHttpOp(c, l))).loginReq(mobile, password);
        l.awaitType(LoginEvent.LOGIN_BY_MOBILE_FINISH_EVENT);
        // The first recorded event is taken as the login answer, so nothing else may reach this
        // listener before it; the cookies set here are sent with every later request and post.
        CookieUtil.setCookies(((MobileLoginFinishEvent) l.events.get(0)).cookies);
        l.userInfo();
        PiggyHttpOpInterface piggy = (PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(c, l));
        User user = new AccountFileOp().getUserInfo();
        // A pot count of 0 loops over an empty list, so getPotList is read only when at least one
        // pot is counted.
        for (Object p : user.getPotSum() == 0 ? new ArrayList<>() : user.getPotList()) {
            // Clearing first makes each wait see only this pot's answer, not the previous pot's
            // event of the same type.
            l.events.clear();
            piggy.getMySceneListReq(((Pot) p).getViewId());
            l.awaitType(4007);
        }
        EventsHandler.getIntance().removeListener(l);
    }

    /** Reloads the cached user from the server, as the dashboard's refresh does, once the open screens' answers are in. */
    static void refreshUser() {
        Settle.answers();
        Piggy l = new Piggy();
        EventsHandler.getIntance().registerListener(l);
        l.userInfo();
        EventsHandler.getIntance().removeListener(l);
    }

    /**
     * Sends the user-info request with this instance as listener and blocks until an event of type
     * 1002 arrives. login reads the user from AccountFileOp straight afterwards, so the answer is
     * stored there by the time this returns.
     */
    private void userInfo() {
        ((AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(RuntimeEnvironment.getApplication(), this)))
                .getUserInfoReq();
        awaitType(1002);
    }

    /** The seeded account, with its pot V1 as the current pot (the dashboard saves it on first show). */
    static void loginSeeded() {
        login("13800000001", "pot12345");
        // Stored after login, so pot() and screens that read the local view id find V1 without the
        // dashboard having run.
        new AccountFileOp().setLocalViewId("V1");
    }

    /** A new account with no pot, registered with the SMS code the backend stand-in sent. */
    static String newUser() {
        // 139 followed by eight digits: for non-negative nanoTime the remainder modulo 89999999
        // plus 10000000 stays between 10000000 and 99999998. For example, a remainder of 5 gives
        // 13910000005.
        String mobile = "139" + (10000000 + (int) (System.nanoTime() % 89999999));
        try {
            // Registration takes three posts in this order: request the SMS code, check it, then
            // register with that same code, which the server hands back through lastSmsCode.
            post("/SL_LEM/mappPubController/sendSmsCode.do?mobile=" + mobile + "&bizType=01", "");
            String code = SERVER.lastSmsCode(mobile);
            post("/SL_LEM/mappPubController/checkMsgCode.do?checkCode=" + code, "");
            post("/SL_LEM/pub/appPost", "{\"msg\":{\"type\":4,\"method\":\"registUserByMobile\",\"param\":{\"mobile\":\""
                    + mobile + "\",\"password\":\"abc12345\",\"smsCode\":\"" + code + "\"}}}");
        } catch (Exception e) {
            // A failing post becomes unchecked so callers need no throws clause; login is then not
            // attempted.
            throw new RuntimeException(e);
        }
        login(mobile, "abc12345");
        return mobile;
    }

    /** Posts to the stand-in with the app's cookies; the reply's text. */
    static String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.address() + path).openConnection();
        CookieUtil.setHttpURLConnectionCookie(c);
        c.setDoOutput(true);
        // Setting doOutput and writing the body makes this a POST even with an empty body. Reading
        // the input stream sends it and throws on an error status.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The page of pot V1's records that MoneyRecordActivity loads after lastDate (the first page for null). */
    static GetChangeListFinishEvent changeList(String lastDate) {
        Piggy l = new Piggy();
        EventsHandler.getIntance().registerListener(l);
        ((PiggyHttpOpInterface) LocalProxy.newInstance(new PiggyHttpOp(RuntimeEnvironment.getApplication(), l)))
                .getChangeListReq("V1", lastDate == null ? null : "0", lastDate, "8");
        l.awaitType(4002);
        EventsHandler.getIntance().removeListener(l);
        // The listener is fresh, so the first 4002 event is the answer to this request.
        return (GetChangeListFinishEvent) l.events.stream().filter(e -> e.getEventType() == 4002).findFirst().get();
    }

    static Pot pot() {
        return new AccountFileOp().getUserInfo().getPot("V1");
    }

    /** Runs a screen's own launcher from a host activity and builds the activity it starts. */
    static <T extends Activity> T launch(Class<T> cls, Consumer<Activity> launcher) {
        // A plain built activity is the host because the launchers take an Activity; the intent it
        // started is then read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launcher.accept(host);
        return next(host, cls);
    }

    /** Builds the activity that from started last, which must be a cls. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails the test when another screen was started; a null intent, when nothing was started,
        // fails it with an exception. getNextStartedActivity removes the intent it returns, so the
        // next call sees the one after.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper until cond holds (request threads answer within a few seconds). */
    static void await(BooleanSupplier cond) {
        // Polls every 20 ms for up to 15 s. Each round first idles the main looper so callbacks
        // posted by request threads run before cond is checked. Past the deadline the assert fails
        // the test with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
