/*
 * Exercises the user's own footprint list and its detail screen through clicks on
 * Robolectric-built activities, and setUp logs in before every test. Footprints are created either
 * through the list's UI with add, or with FindTests.addFootprint before the list is built so that
 * the first load already holds them. Server-driven results are awaited with waitUntil on visible
 * text rather than asserted at once. next picks up a screen started by a click, and answer hands a
 * finished child's result back to its parent. The paging test removes its 2070 footprints in a
 * finally block so later tests do not see them on their first pages.
 */
package com.lorvirel.pot.find;

import static com.lorvirel.pot.find.FindTests.add;
import static com.lorvirel.pot.find.FindTests.answer;
import static com.lorvirel.pot.find.FindTests.next;
import static com.lorvirel.pot.find.FindTests.row;
import static com.lorvirel.pot.find.FindTests.shows;
import static com.lorvirel.pot.find.FindTests.text;
import static com.lorvirel.pot.find.FindTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.Drag;
import com.lorvirel.pot.common.util.DateUtil;
import com.lorvirel.pot.pot.find.view.EditFootprintActivity;
import com.lorvirel.pot.pot.find.view.FootprintInfoActivity;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.wxapi.WXEntryActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My footprints: list, add, like, essence, share, year filter, paging, detail (like, comment, pig reward, unpaid red packet, edit). */
@RunWith(RobolectricTestRunner.class)
public class FootprintsTest {

	/**
	 * Set by each test that builds the list; JUnit makes a new instance for every test method, so
	 * nothing carries over between tests.
	 */
	private FootprintsActivity list;

	@Before
	public void setUp() throws Exception {
		FindTests.login();
	}

	@Test
	public void addedFootprintIsListedLikedAppliedForEssenceAndShared() throws Exception {
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "first steps");
		View hua = row(list, "first steps").findViewById(R.id.id_ll_footprint_item_hua);
		hua.performClick();
		// The like counter toggles: the first click on this view takes it to 1, and the second
		// click on the same view takes it back to 0.
		waitUntil(() -> text(hua, R.id.id_tv_footprint_item_hua_num).equals("1"));
		hua.performClick();
		waitUntil(() -> text(hua, R.id.id_tv_footprint_item_hua_num).equals("0"));

		View jing = row(list, "first steps").findViewById(R.id.id_ll_footprint_item_jinghua);
		jing.performClick();
		// After the essence application the label shows the pending text, and the view must no
		// longer be clickable, so the row cannot apply twice.
		waitUntil(() -> text(jing, R.id.id_tv_footprint_item_jinghua).equals("审核中"));
		assertFalse(jing.isClickable());

		row(list, "first steps").findViewById(R.id.id_ll_footprint_item_share).performClick();
		// The share dialog is the latest dialog shown, and its friend entry leads to
		// WXEntryActivity being started.
		ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_find_footprint_sharefriend).performClick();
		// The WeChat stand-in is started from the application context.
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// peekNextStartedActivity only looked at the intent; getNextStartedActivity takes it off
		// the queue so it is read here exactly once.
		Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
		// Running setup on WXEntryActivity with the captured intent makes it handle the share
		// request the list sent.
		Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
	}

	@Test
	public void detailLikesCommentsRewardsAndEdits() throws Exception {
		// Both picture URLs point at the same file on the server, which gives the footprint two
		// pictures; the edit step later counts on exactly two.
		String pic = PotServer.shared().address() + "/files/pig1.png";
		FindTests.addFootprint("first tooth", DateUtil.longToString(System.currentTimeMillis()), pic, pic);
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		// The footprint was stored before the list was built, so the list's first load must show
		// it once the fetch returns.
		waitUntil(() -> shows(list, "first tooth"));
		row(list, "first tooth").findViewById(R.id.id_ll_footprint_item_content).performClick();
		FootprintInfoActivity info = next(list, FootprintInfoActivity.class);

		info.findViewById(R.id.id_ll_find_hua_btn).performClick();
		// Detail counters are looked up under the window's decor view, because text searches for
		// the id only beneath the view it is given.
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_hua_num).equals("1"));

		info.findViewById(R.id.id_ll_find_comment_btn).performClick();
		((EditText) info.findViewById(R.id.id_et_common_comment)).setText("cute");
		info.findViewById(R.id.id_tv_common_send).performClick();
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_commont_num).equals("1"));

		info.findViewById(R.id.id_ll_find_shang_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_pigmoney).performClick();
		// The pig-money reward is committed through the same dialog and raises the detail's reward
		// count from 0 to 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_commit).performClick();
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_reward_num).equals("1"));
		info.findViewById(R.id.id_ll_find_shang_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_redpackage).performClick();
		// The red-packet path starts WXPayEntryActivity; nothing pays this order, so the detail is
		// expected to show the failure toast.
		ShadowDialog.getLatestDialog().findViewById(R.id.red_reward_button).performClick();
		waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
		next(info, WXPayEntryActivity.class);
		waitUntil(() -> "打赏失败！".equals(ShadowToast.getTextOfLatestToast()));

		info.findViewById(R.id.id_ll_footprint_info_edit).performClick();
		EditFootprintActivity edit = next(info, EditFootprintActivity.class);
		assertEquals("first tooth", text(edit.getWindow().getDecorView(), R.id.id_edittext_find_save_addwords));
		// The footprint's two pictures and the "+" cell; one picture is removed, the other kept.
		GridView grid = (GridView) edit.findViewById(R.id.id_gv_find_footprint_add);
		// The count is 3, made of two pictures and the add cell, so deleting one picture must
		// leave a single picture saved.
		assertEquals(3, grid.getAdapter().getCount());
		// getView builds a row for position 0 from the adapter, and its delete control removes the
		// first picture from the edit.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_ll_delete).performClick();
		((EditText) edit.findViewById(R.id.id_edittext_find_save_addwords)).setText("first tooth out");
		// The title's right control saves the edit, and the edit screen finishing marks the save
		// as done.
		edit.findViewById(R.id.id_linearlayout_title_right).performClick();
		waitUntil(edit::isFinishing);
		// Saving also finishes the detail, so the results are passed back in order, first edit to
		// detail and then detail to list, before the list can show the new text.
		answer(edit, info);
		assertTrue(info.isFinishing());
		answer(info, list);
		waitUntil(() -> shows(list, "first tooth out"));
		// Of the two pictures one was removed, so the row's picture grid holds exactly one item.
		assertEquals(1, ((GridView) row(list, "first tooth out").findViewById(R.id.id_gridview_footprint_item)).getAdapter().getCount());
	}

	@Test
	public void detailIsSharedToAWeChatFriend() throws Exception {
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "first song");
		row(list, "first song").findViewById(R.id.id_ll_footprint_item_content).performClick();
		FootprintInfoActivity info = next(list, FootprintInfoActivity.class);
		// The detail's title right control opens the share dialog that shareToFriend then goes
		// through.
		info.findViewById(R.id.id_linearlayout_title_right).performClick();
		FindTests.shareToFriend();
	}

	@Test
	public void commentOnTheDetailIsAnswered() throws Exception {
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "first word");
		row(list, "first word").findViewById(R.id.id_ll_footprint_item_content).performClick();
		FootprintInfoActivity info = next(list, FootprintInfoActivity.class);
		info.findViewById(R.id.id_ll_find_comment_btn).performClick();
		((EditText) info.findViewById(R.id.id_et_common_comment)).setText("clever");
		info.findViewById(R.id.id_tv_common_send).performClick();
		ListView comments = (ListView) info.findViewById(R.id.id_lv_find_footprint_info_comment_list);
		waitUntil(() -> comments.getAdapter().getCount() == 1);
		// Clicking the first comment turns the input into a reply; the hint that names the
		// commenter shows who the reply is for.
		comments.performItemClick(null, 0, 0);
		EditText box = (EditText) info.findViewById(R.id.id_et_common_comment);
		assertEquals("回复pot", box.getHint().toString());
		box.setText("thanks");
		info.findViewById(R.id.id_tv_common_send).performClick();
		// The reply is appended to the same comment list, which brings its count from 1 to 2.
		waitUntil(() -> comments.getAdapter().getCount() == 2);
		// Opened again, the detail shows the server's copy: the reply names whom it answers.
		row(list, "first word").findViewById(R.id.id_ll_footprint_item_content).performClick();
		// Clicking the row again starts a new detail, which next returns; its comments are loaded
		// fresh rather than reused from the first detail.
		ListView again = (ListView) next(list, FootprintInfoActivity.class).findViewById(R.id.id_lv_find_footprint_info_comment_list);
		waitUntil(() -> again.getAdapter().getCount() == 2);
		// The first comment's author must match the user shown as answered in the second comment,
		// which proves the reply was stored with its target.
		assertEquals(text(again.getAdapter().getView(0, null, again), R.id.id_tv_zuji_before_user),
				text(again.getAdapter().getView(1, null, again), R.id.id_tv_zuji_after_user));
	}

	@Test
	public void yearFilterListsTheChosenYearOnly() throws Exception {
		int first = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 16; // the wheel's first year
		// This footprint falls in the wheel's first year, while the one added through the list
		// falls in the current year, so a working filter keeps only the first.
		FindTests.addFootprint("back then", first + "-05-05 10:00:00");
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "this year");
		list.findViewById(R.id.id_ll_footprint_shaixuan).performClick();
		View years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		Drag.drag(years.findViewById(R.id.year), 50, 0, 50, 9000); // down past the first year
		// Submitting the popup applies the chosen year; the list must then show the old footprint
		// and drop the one from this year.
		years.findViewById(R.id.submit).performClick();
		waitUntil(() -> shows(list, "back then") && !shows(list, "this year"));
	}

	@Test
	public void pullingUpLoadsTheNextPage() throws Exception {
		// Eleven footprints dated 2070-01-10 through 2070-01-20; the first page shows day 11 but
		// not day 10, which fits ten rows per page with the newest first, so day 10 can only
		// arrive with page two.
		for (int i = 10; i <= 20; i++) FindTests.addFootprint("page day " + i, "2070-01-" + i + " 10:00:00");
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		waitUntil(() -> shows(list, "page day 11"));
		assertFalse(shows(list, "page day 10"));
		View scroll = list.findViewById(R.id.id_scrollview_footprint);
		// Scrolling to the very bottom comes first, so the upward drag that follows is taken as
		// load-more and not as a refresh.
		scroll.scrollTo(0, 100000);
		View pull = list.findViewById(R.id.refresh_view);
		// An upward drag on the refresh view from y 700 to y 100 is the pull-up that asks for the
		// next page.
		Drag.drag(pull, 100, 700, 100, 100);
		try {
			waitUntil(() -> shows(list, "page day 10"));
			assertTrue(shows(list, "page day 20"));
		} finally {
			// Deleting every 2070 footprint runs even when the wait or the assertion fails, so
			// other tests' first pages stay unaffected.
			FindTests.deleteFootprints("2070");
		}
	}
}
