/*
 * Shared steps for the find tests. Setup is done either with direct HTTP posts to PotServer or
 * through the app's screens. login caches the session cookie once per JVM, and post sends it on
 * every direct request, so the server side and the app act as the same user. waitUntil idles the
 * main looper until a condition holds. next, answer and add chain screens the way the platform
 * would: start a child from the intent the parent sent, then deliver the child's result back to
 * the parent.
 */
package com.lorvirel.pot.find;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.find.view.EditFootprintActivity;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import android.widget.TextView;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.event.AddShareFinishEvent;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.third.wx.WXUtil;
import com.lorvirel.pot.wxapi.WXEntryActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The find tests' shared steps: the seeded user logged in, waiting for replies, reading rows. */
final class FindTests {

	/**
	 * The login reply's cookies as JSON, kept for all later tests; post sends its SESSION value
	 * whenever it is set.
	 */
	private static String cookie;

	private FindTests() {
	}

	/**
	 * Logs the seeded user in at the backend stand-in and keeps the session and user as the app does; drops the
	 * WeChat API an earlier test made on its own application and the screens earlier tests left listening.
	 */
	static void login() throws Exception {
		PotServer server = PotServer.shared();
		WXUtil.wxAPI = null;
		com.lorvirel.pot.Settle.all();
		// Only the first login calls the server; later logins reuse the cookie.
		if (cookie == null) {
			JSONObject r = new JSONObject(post(server.address() + "/thirdPartyLogin", "{\"provider\":\"SINO_LIFE\",\"type\":"
					+ "\"CHANNEL_AND_PASSWORD\",\"params\":{\"channel\":\"MOBILE\",\"user\":\"13800000001\",\"password\":\"pot12345\"}}"));
			cookie = r.getJSONObject("cookies").toString();
		}
		CookieUtil.setCookies(cookie);
		User user = new User();
		user.setUserId("U1");
		user.setNickName("pot");
		// A user with a fixed id and nickname is saved locally instead of being fetched, so
		// screens find a current user.
		new AccountFileOp().saveUserInfo(user);
	}

	/** A footprint (with the pictures at these addresses) written straight at the stand-in, as another session of the same user would. */
	static void addFootprint(String content, String date, String... pics) throws Exception {
		String s = post(PotServer.shared().address() + "/SL_LEM/mapp/appPost", "{\"msg\":{\"type\":5,\"method\":\"addFootPrint\","
				+ "\"param\":{\"articleContent\":\"" + content + "\",\"releaseDate\":\"" + date + "\",\"base64ImgList\":" + new JSONArray(pics) + "}}}");
		// Any reply without errorCode 0 fails the test, with the whole reply as the message.
		if (!s.contains("\"errorCode\":0")) fail(s);
	}

	/** An article written straight into a theme at the stand-in, as another session would. */
	static void addThemeArticle(String themeId, String content) throws Exception {
		String s = post(PotServer.shared().address() + "/SL_LEM/mapp/appPost", "{\"msg\":{\"type\":5,\"method\":\"savaThemeArt\","
				+ "\"param\":{\"themeId\":\"" + themeId + "\",\"articleContent\":\"" + content + "\"}}}");
		if (!s.contains("\"errorCode\":0")) fail(s);
	}

	/** Picks "WeChat friend" in the open share dialog; the WeChat stand-in answers sent and the share is recorded. */
	static void shareToFriend() throws InterruptedException {
		ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_find_footprint_sharefriend).performClick();
		// The WeChat stand-in is started from the application context.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (!WXEntryActivity.class.getName().equals(wx.getComponent().getClassName())) fail("not WeChat: " + wx);
		// Running WXEntryActivity through setup answers the share; the wait then needs the last
		// event seen by EventsHandler to be an AddShareFinishEvent with errorCode 0.
		Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
		waitUntil(() -> EventsHandler.getIntance().getActionEvent() instanceof AddShareFinishEvent
				&& EventsHandler.getIntance().getActionEvent().errorCode == 0);
	}

	/** Deletes straight at the stand-in the user's footprints of one year, so later tests' lists start without them. */
	static void deleteFootprints(String year) throws Exception {
		String url = PotServer.shared().address() + "/SL_LEM/mapp/appPost";
		// Lists the year's footprints, then deletes each one by its articleId; the delete replies
		// are not checked.
		JSONArray l = new JSONObject(post(url, "{\"msg\":{\"type\":5,\"method\":\"getMyFootPrintList\",\"param\":{\"year\":\""
				+ year + "\"}}}")).getJSONObject("msg").getJSONObject("param").getJSONArray("footprintList");
		for (int i = 0; i < l.length(); i++) {
			post(url, "{\"msg\":{\"type\":5,\"method\":\"deleteFootPrint\",\"param\":{\"articleId\":\""
					+ l.getJSONObject(i).getString("articleId") + "\"}}}");
		}
	}

	static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		// Only the SESSION entry of the cookie JSON is sent, and no Cookie header is sent before
		// the first login.
		if (cookie != null) c.setRequestProperty("Cookie", "SESSION=" + new JSONObject(cookie).getString("SESSION"));
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		// For a status of 400 or above, getInputStream throws an IOException, which reaches the
		// caller.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// The deadline is 20 seconds. The looper is idled before each check, so pending
		// main-looper work always runs at least once.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out");
			Thread.sleep(20);
		}
	}

	/** Starts the screen the activity asked for, with the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Fails with the intent in the message if nothing was started or a different screen was.
		if (i == null || !i.getComponent().getClassName().equals(type.getName())) fail("did not start " + type.getSimpleName() + ": " + i);
		ActivityController<T> c = Robolectric.buildActivity(type, i);
		return c.setup().get();
	}

	/** Hands the finished child's result to the screen that started it. */
	static void answer(Activity child, Activity parent) {
		// The child's own intent is used as the request intent, and receiveResult matches it to
		// the start-for-result the parent made.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of view textId in each row of the list adapter. */
	static List<String> rows(ListAdapter a, int textId) {
		List<String> l = new ArrayList<>();
		// Each row is built fresh through getView, with no recycled view and no parent.
		for (int i = 0; i < a.getCount(); i++) l.add(text(a.getView(i, null, null), textId));
		return l;
	}

	static View row(FootprintsActivity list, String content) {
		// Returns the first row whose content text matches, and throws an AssertionError if none
		// does.
		for (int i = 0; i < ((ListView) list.findViewById(R.id.id_lv_find_footprint_list)).getAdapter().getCount(); i++) {
			View v = ((ListView) list.findViewById(R.id.id_lv_find_footprint_list)).getAdapter().getView(i, null, null);
			if (text(v, R.id.id_tv_footprint_item_content).equals(content)) return v;
		}
		throw new AssertionError("no row " + content);
	}

	static boolean shows(FootprintsActivity list, String content) {
		return rows(((ListView) list.findViewById(R.id.id_lv_find_footprint_list)).getAdapter(), R.id.id_tv_footprint_item_content).contains(content);
	}

	/** Writes a footprint from the list's add button; the list shows it after the editor answers. */
	static void add(FootprintsActivity list, String content) throws Exception {
		list.findViewById(R.id.id_rl_footprint_add).performClick();
		EditFootprintActivity edit = next(list, EditFootprintActivity.class);
		((EditText) edit.findViewById(R.id.id_edittext_find_save_addwords)).setText(content);
		edit.findViewById(R.id.id_linearlayout_title_right).performClick();
		waitUntil(edit::isFinishing);
		answer(edit, list);
		// The list changes only after the parent receives the editor's result, which is why answer
		// comes before this wait.
		waitUntil(() -> shows(list, content));
	}
}
