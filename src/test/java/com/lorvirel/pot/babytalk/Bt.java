/*
 * Shared steps for the babytalk tests. login resets static state and signs the seeded user in.
 * call sends one BabytalkHttpOp request through LocalProxy and blocks until its finish event
 * arrives, and post, myRecordings and mine are built on call. Every wait idles the main looper, so
 * replies posted there reach the listeners these helpers register. login has to run first, because
 * the cookies it installs go with every later request.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.lorvirel.pot.common.event.ActionEvent;
import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.proxy.LocalProxy;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.account.op.AccountHttpOpInterface;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.event.AddChildArticleFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.QueryArticleListFinishEvent;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOp;
import com.lorvirel.pot.pot.babytalk.op.BabytalkHttpOpInterface;
import com.lorvirel.pot.pot.login.event.MobileLoginFinishEvent;
import com.lorvirel.pot.pot.login.op.LoginHttpOp;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.third.wx.WXUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the babytalk tests: log in the seeded user, call the backend through the app's op, wait. */
final class Bt {
    private Bt() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier done) {
        // The deadline is 15 seconds after the first check. The condition is tested before each
        // idle, so a condition that already holds returns without idling.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A short pause between idles gives other threads time to post their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the backend stand-in, drops what an earlier test left in static fields (screens listening for events,
     * babytalk cache, WeChat API on an old context) and logs in as the seeded user, as the login screen does.
     */
    static void login() {
        PotServer.shared();
        com.lorvirel.pot.Settle.all();
        BabyTalkFileOp.babyTalk = null;
        WXUtil.wxAPI = null;
        // Both replies land here: first the login finish event, then the user-info reply that the
        // second wait counts.
        List<ActionEvent> got = new ArrayList<>();
        ActionEventListener l = got::add;
        EventsHandler.getIntance().registerListener(l);
        new LoginHttpOp(app(), l).loginReq("13800000001", "pot12345");
        waitFor(() -> !got.isEmpty());
        // The session cookies from the login reply are installed before the user-info request, so
        // that request carries the session.
        CookieUtil.setCookies(((MobileLoginFinishEvent) got.get(0)).cookies);
        ((AccountHttpOpInterface) LocalProxy.newInstance(new AccountHttpOp(app(), l))).getUserInfoReq();
        waitFor(() -> got.size() == 2);
    }

    /** One babytalk call through the app's op; returns its finish event. */
    @SuppressWarnings("unchecked")
    static <T extends ActionEvent> T call(Consumer<BabytalkHttpOpInterface> request) {
        List<ActionEvent> got = new ArrayList<>();
        ActionEventListener l = got::add;
        // Only the first event this listener receives is returned, cast unchecked to the caller's
        // T; a wrong T surfaces as a ClassCastException at the caller.
        EventsHandler.getIntance().registerListener(l);
        request.accept((BabytalkHttpOpInterface) LocalProxy.newInstance(new BabytalkHttpOp(app(), l)));
        waitFor(() -> !got.isEmpty());
        return (T) got.get(0);
    }

    /** Posts a recording on theme T1 as the logged-in user; returns its article id. */
    static String post(String words) {
        ArticleLisety txt = new ArticleLisety();
        txt.picUrl = "";
        txt.picContent = "TXT" + words;
        Vector<ArticleLisety> pics = new Vector<>();
        pics.add(txt);
        // Every argument except the words is a fixed value, the last being theme id T1. The one
        // item in pics has an empty picture address, and its content is the words prefixed with
        // TXT.
        AddChildArticleFinishEvent e = call(op -> op.addChildArticleReq("1", words, "1", pics, "AAAA", "AC1", "T1"));
        return e.articleId;
    }

    /** How many recordings the logged-in user has. */
    static int myRecordings() {
        // Takes the user's total from tongyanSum rather than by counting rows, so recordings
        // beyond the first page are included.
        return ((QueryArticleListFinishEvent) call(op -> op.queryArticleListReq("1", "01"))).article.tongyanSum;
    }

    /** The logged-in user's recording with these words, from the first page of the list (null if none). */
    static QueryArticle mine(String words) {
        QueryArticleListFinishEvent e = call(op -> op.queryArticleListReq("1", "01"));
        // Searches only the first page and returns the first exact content match. A recording that
        // has been pushed off the first page gives null.
        for (QueryArticle q : e.article.childArticleList) {
            if (q.articleContent.equals(words)) return q;
        }
        return null;
    }
}
