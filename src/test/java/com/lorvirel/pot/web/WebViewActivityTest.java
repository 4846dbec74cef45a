/*
 * Exercises WebViewActivity and its BaseWebView under Robolectric against the local PotServer,
 * started once for the class. Setup logs in over plain HTTP, copies the returned cookies into the
 * app with CookieUtil, keeps the SESSION value for later posts, opens URL_cptk through
 * gotoActivity and takes the object the page registered as androidAppJsObj. Tests call bridge
 * methods by reflection through js, which idles the main looper so the work they posted runs, then
 * check started activities and services, toasts, dialogs and the URLs loaded into the page. After
 * each test Settle.all runs and WXUtil.wxAPI is set to null before the next setup.
 */
package com.lorvirel.pot.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.common.media.MediaOp;
import com.lorvirel.pot.pot.account.event.AddShareFinishEvent;
import com.lorvirel.pot.pot.account.event.GetUserInfoFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountHttpOp;
import com.lorvirel.pot.pot.find.view.HistoryGalleryActivity;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.QuickSaveActivity;
import com.lorvirel.pot.pot.webview.BaseWebView;
import com.lorvirel.pot.pot.webview.PdfFileDownloadServer;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.wxapi.WXEntryActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Pages with the app's JS bridge androidAppJsObj, opened through WebViewActivity.gotoActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * SESSION cookie value from the login answer; it is null during the login post itself, which
     * therefore goes without a cookie.
     */
    private String session;
    private WebViewActivity web;
    private ShadowWebView page;
    /**
     * The bridge's type is not named here, so its methods are found by reflection.
     */
    private Object bridge;

    @BeforeClass
    public static void server() {
        PotServer.shared();
    }

    @Before
    public void openPage() throws Exception {
        JSONObject login = new JSONObject(post("/thirdPartyLogin", "{\"provider\":\"SINO_LIFE\",\"type\":\"CHANNEL_AND_PASSWORD\","
                + "\"params\":{\"channel\":\"MOBILE\",\"user\":\"13800000001\",\"password\":\"pot12345\"}}"));
        // The first test checks that SESSION has reached CookieManager for PROXY_IP_HEAD.
        CookieUtil.setCookies(login.getJSONObject("cookies").toString());
        session = login.getJSONObject("cookies").getString("SESSION");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoActivity(caller, HttpPostOp.URL_cptk, 1);
        web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        page = shadowOf((BaseWebView) web.findViewById(R.id.id_webview));
        // The object the activity added to the web view under the name its pages' scripts use.
        bridge = page.getJavascriptInterface("androidAppJsObj");
    }

    @After
    public void reset() {
        com.lorvirel.pot.Settle.all();
        WXUtil.wxAPI = null;
    }

    private String post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(PotServer.shared().address() + path).openConnection();
        // Enabling output makes HttpURLConnection send a POST; a response that is not 2xx makes
        // getInputStream throw an IOException.
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("Cookie", "SESSION=" + session);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Calls a bridge method as the page's script does (on another thread), then runs what it posted. */
    private Object js(String method, Object... args) throws Exception {
        // Methods are matched by name only; the first declared one with that name is called with
        // args as given, and a wrong count or type makes invoke throw IllegalArgumentException.
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                // The bridge's class need not be public, and reflection would refuse the call
                // without this.
                m.setAccessible(true);
                Object r = m.invoke(bridge, args);
                // Bridge methods post their UI work to the main looper, so it has to run before
                // the caller checks the results.
                shadowOf(Looper.getMainLooper()).idle();
                return r;
            }
        }
        throw new NoSuchMethodException(method);
    }

    private <T> T await(Callable<T> found) throws Exception {
        T t = null;
        // Polls up to 150 times with a 100 ms sleep and a main-looper idle between tries, about 15
        // s in all; it returns the first non-null value, or null if none came, so the caller fails
        // on null.
        for (int i = 0; i < 150 && (t = found.call()) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return t;
    }

    private Intent started() {
        // Reads and takes the next activity started anywhere in the application; null when none is
        // waiting, which quickPayOpensTheSaveScreenForTheBizType relies on for "04".
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensThePageWithTheAppsAgentCookieAndBridge() {
        assertEquals(HttpPostOp.URL_cptk, page.getLastLoadedUrl());
        assertTrue(web.findViewById(R.id.id_webview) instanceof BaseWebView);
        String agent = ((BaseWebView) web.findViewById(R.id.id_webview)).getSettings().getUserAgentString();
        // The agent must keep the engine's default and end with the app's three markers after a
        // space.
        assertTrue(agent, agent.endsWith(" com.lorvirel.app;com.lorvirel.o2o;lorvirel.main.menu"));
        assertTrue(CookieManager.getInstance().getCookie(HttpPostOp.PROXY_IP_HEAD).contains("SESSION=" + session));
        int methods = 0;
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            // Synthetic methods are skipped; every other declared method must carry
            // @JavascriptInterface, or the web view would not expose it to scripts.
            if (!m.isSynthetic()) {
                assertNotNull(m.getName(), m.getAnnotation(JavascriptInterface.class));
                methods++;
            }
        }
        // 17 bridge methods in all, so adding or removing one changes this count.
        assertEquals(17, methods);
    }

    @Test
    public void aLoadingPageAnimatesAndBackGoesOnePageBack() {
        BaseWebView view = web.findViewById(R.id.id_webview);
        page.getWebViewClient().onPageStarted(view, HttpPostOp.URL_cptk, null);
        // Advancing the main looper by 100 ms lets the delayed work posted by onPageStarted run
        // before the animation is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.animation.isRunning());
        page.pushEntryToHistory(PotServer.shared().address() + "/first.html");
        page.pushEntryToHistory(PotServer.shared().address() + "/second.html");
        // Three history entries leave third.html current, so one step back must land on
        // second.html.
        page.pushEntryToHistory(PotServer.shared().address() + "/third.html");
        // the test host's web engine hands no keys on: call the key listener as View.dispatchKeyEvent does
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "mListenerInfo"), "mOnKeyListener");
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up are both sent as a real press would send them, and the pair must lead to
        // exactly one goBack.
        keys.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(view.getUrl(), view.getUrl().endsWith("/second.html"));
    }

    @Test
    public void aSharedPageIsReportedAfterWeChatSendsIt() throws Exception {
        // The share fields are taken from the server's getShareData answer under msg.param, so the
        // bridge gets the link, image, text, title and event id the page itself would pass.
        JSONObject share = new JSONObject(post("/SL_LEM/mapp/appPost", "{\"msg\":{\"type\":4,\"method\":\"getShareData\","
                + "\"param\":{\"shareType\":\"01\",\"bizType\":\"03\",\"bizKey\":\"R1\"}}}")).getJSONObject("msg").getJSONObject("param");
        js("shareDataReq", share.getString("link"), share.getString("imgUrl"), share.getString("desc"), share.getString("title"),
                "01", "03", "R1", share.getString("eventId"));
        // shareDataReq shows the share dialog, and its friend option starts WeChat.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_find_footprint_sharefriend).performClick();
        Intent wechat = await(this::started);
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, wechat).create();
        // The report comes asynchronously, so this waits for an AddShareFinishEvent to become the
        // action event.
        AddShareFinishEvent reported = await(() -> EventsHandler.getIntance().getActionEvent() instanceof AddShareFinishEvent
                ? (AddShareFinishEvent) EventsHandler.getIntance().getActionEvent() : null);
        assertEquals(0, reported.errorCode);
    }

    @Test
    public void theWeChatPayResultIsCalledBackIntoThePage() throws Exception {
        // The last argument names the page function to call back with the result.
        js("weChatPayReq", "app", "partner", "prepay", "nonce", "1466000000", "sign", "payDone");
        Intent wechat = started();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).create();
        // WXPayEntryActivity built without pay result extras answers -2, which reaches the page as
        // a javascript: URL calling payDone with "-2" first.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("javascript:payDone('-2','"));
    }

    @Test
    public void quickPayOpensTheSaveScreenForTheBizType() throws Exception {
        // bizType "01" opens QuickSaveActivity with type 1 and the fifth argument, 100, as
        // hongbaoValue.
        js("quickPayReq", "V1", "S01", "01", "R1", "100", "10", "0", "payDone");
        Intent hongBao = started();
        assertEquals(QuickSaveActivity.class.getName(), hongBao.getComponent().getClassName());
        assertEquals(1, hongBao.getIntExtra("type", -1));
        assertEquals(100, hongBao.getIntExtra("hongbaoValue", -1));
        // "02" gives type 2, with 50 as zhuJuanValue and the seventh argument "1" as isPercentage
        // 1.
        js("quickPayReq", "V1", "S01", "02", "R1", "50", "10", "1", "payDone");
        Intent zhuJuan = started();
        assertEquals(2, zhuJuan.getIntExtra("type", -1));
        assertEquals(50, zhuJuan.getIntExtra("zhuJuanValue", -1));
        assertEquals(1, zhuJuan.getIntExtra("isPercentage", -1));
        // "03" gives type 0 and passes scene id "S02" on.
        js("quickPayReq", "V1", "S02", "03", "", "0", "0", "0", "payDone");
        Intent plain = started();
        assertEquals(0, plain.getIntExtra("type", -1));
        assertEquals("S02", plain.getStringExtra("sceneId"));
        // "04" starts nothing, so no Intent is waiting.
        js("quickPayReq", "V1", "S02", "04", "", "0", "0", "0", "payDone");
        assertEquals(null, started());
    }

    @Test
    public void toastWaitPdfVideoLoginMusicAndHistoryPhotos() throws Exception {
        js("showToastReq", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        js("showWaitReq");
        Dialog wait = ShadowDialog.getLatestDialog();
        // showWaitReq shows a dialog and closeWaitReq must dismiss that same dialog.
        assertTrue(wait.isShowing());
        js("closeWaitReq");
        assertTrue(!wait.isShowing());
        // Checks that the server's page lists policy P2016000001, whose PDF is the file opened
        // next.
        assertTrue(post("/SL_LEM/grown/grown_app/myPiggy/my_piggy.html", "").contains("保单号 P2016000001"));
        js("openPdfFileReq", PotServer.shared().address() + "/files/policy-P2016000001.pdf");
        // The PDF goes to a service, so it is read from the started services, not from the
        // activities.
        Intent pdf = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PdfFileDownloadServer.class.getName(), pdf.getComponent().getClassName());
        js("playVedioReq", "http://127.0.0.1/v.mp4");
        assertEquals("http://127.0.0.1/v.mp4", started().getStringExtra("videoUrl"));
        js("loginReq");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        String song = PotServer.shared().address() + "/files/song.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(3000, 0));
        js("playMusicReq", song, 0);
        // Waits until MediaOp is playing this very song; MediaOp is shared, so it is released
        // before the next steps and tests.
        assertNotNull(await(() -> MediaOp.getIntance().isSameMediia(song) && MediaOp.getIntance().getState() == MediaOp.STATE_PLAY ? song : null));
        MediaOp.getIntance().release();
        js("gobackHistoryPhotos");
        assertEquals(HistoryGalleryActivity.class.getName(), started().getComponent().getClassName());
        // gobackHistoryPhotos opens the history gallery and finishes the web screen.
        assertTrue(web.isFinishing());
    }

    @Test
    public void goMainRefreshesTheUserAndOpensTheMainScreen() throws Exception {
        new AccountHttpOp(web, web).getUserInfoReq(); // as the login screen does
        assertEquals(0, awaitUser().errorCode);
        // The event is cleared so the next awaitUser sees only the user info produced after
        // goMainActivityReq, not the first one.
        EventsHandler.getIntance().setActionEvent(null);
        js("goMainActivityReq", 1);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(web.isFinishing());
        // goMainActivityReq leads to a new user info answer with errorCode 0.
        assertEquals(0, awaitUser().errorCode);
    }

    private GetUserInfoFinishEvent awaitUser() throws Exception {
        return await(() -> EventsHandler.getIntance().getActionEvent() instanceof GetUserInfoFinishEvent
                ? (GetUserInfoFinishEvent) EventsHandler.getIntance().getActionEvent() : null);
    }

    @Test
    public void aPictureChosenForThePageIsHandedToIt() {
        // A one-slot array lets the lambda keep what the page is handed.
        Uri[] chosen = new Uri[1];
        ValueCallback<Uri[]> answer = uris -> chosen[0] = uris[0];
        // The chooser is asked for with no web view and no params; it must start an ACTION_CHOOSER
        // for a result.
        page.getWebChromeClient().onShowFileChooser(null, answer, null);
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picture comes back as the result Intent's data and must reach the callback
        // unchanged.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, chosen[0]);
    }
}
