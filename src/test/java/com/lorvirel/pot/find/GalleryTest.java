/*
 * Checks the album creator and the history albums after logging in. The creator test seeds seven
 * footprints, finds them through the search box, and picks them with row clicks against a limit of
 * six, and a pick stays in place across searches. Creating the album then opens a web page and
 * closes the creator. The history test opens a row's swipe menu with menuItem, which drags the row
 * to the left and uses withText to find the menu item by its title, then shares the album and
 * deletes it.
 */
package com.lorvirel.pot.find;

import static com.lorvirel.pot.find.FindTests.next;
import static com.lorvirel.pot.find.FindTests.rows;
import static com.lorvirel.pot.find.FindTests.text;
import static com.lorvirel.pot.find.FindTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.Drag;
import com.lorvirel.pot.pot.find.view.CreateGalleryActivity;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import com.lorvirel.pot.pot.find.view.HistoryGalleryActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Making an album of up to six footprints, and the history albums. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Before
	public void setUp() throws Exception {
		FindTests.login();
	}

	@Test
	public void albumTakesAtMostSixFootprintsAndOpensTheirPage() throws Exception {
		// The dates run from 2031-01-01 to 2031-01-07; the fixed "0" before the day works only
		// because i stays below 10.
		for (int i = 1; i <= 7; i++) FindTests.addFootprint("album day " + i, "2031-01-0" + i + " 10:00:00");
		FootprintsActivity list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		ListView fl = (ListView) list.findViewById(R.id.id_lv_find_footprint_list);
		// rows gathers the given text view from every adapter row, so the wait ends once the
		// seeded footprints reach the list.
		waitUntil(() -> rows(fl.getAdapter(), R.id.id_tv_footprint_item_content).contains("album day 1"));
		list.findViewById(R.id.id_rl_footprint_create_gallery).performClick();
		CreateGalleryActivity album = next(list, CreateGalleryActivity.class);

		ListView lv = (ListView) album.findViewById(R.id.id_lv_create_gallery);
		((EditText) album.findViewById(R.id.id_et_create_gallery_search)).setText("album day");
		// Idling the main looper lets the search text reach the list's adapter before its rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = rows(lv.getAdapter(), R.id.id_tv_create_gallery_item_content);
		assertEquals(7, shown.size());
		// The latest date, day 7, is listed first.
		assertEquals("album day 7", shown.get(0));
		// Seven clicks against a limit of six: the seventh is refused, which leaves the count at 6
		// and makes the over-limit toast the latest one.
		for (int i = 0; i < 7; i++) lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, 0);
		assertEquals("6", text(album.getWindow().getDecorView(), R.id.id_tv_create_gallery_current_num));
		assertEquals(album.getString(R.string.STR_FIND_ZUJI_SELECT_OVER), ShadowToast.getTextOfLatestToast());
		// After a new search a picked row is still picked: a tap unpicks it.
		((EditText) album.findViewById(R.id.id_et_create_gallery_search)).setText("album day 7");
		shadowOf(Looper.getMainLooper()).idle();
		// Row 0 is the only match, album day 7, and it was picked earlier, so this tap lowers the
		// count from 6 to 5.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		assertEquals("5", text(album.getWindow().getDecorView(), R.id.id_tv_create_gallery_current_num));

		album.findViewById(R.id.id_ll_create_gallery_create).performClick();
		// Creating the album starts WebViewActivity and finishes the creator.
		Intent web = shadowOf(album).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(album.isFinishing());
	}

	@Test
	public void historyAlbumIsSharedAndDeletedFromItsSwipeMenu() throws Exception {
		HistoryGalleryActivity a = Robolectric.buildActivity(HistoryGalleryActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.id_listview_history_gallery);
		// Waits until exactly one row view exists; the rest of the test works on that child view
		// itself.
		waitUntil(() -> lv.getChildCount() == 1);
		assertEquals("两岁生日的照片", text(lv.getChildAt(0), R.id.id_textview_history_gallery_item_title));

		View row = lv.getChildAt(0);
		menuItem(lv, row, "分享").performClick();
		FindTests.shareToFriend();
		// menuItem swipes the row open again before each use, so this step does not depend on the
		// menu staying open after the share.
		menuItem(lv, row, "删除").performClick();
		// Confirming the dialog deletes the album, and the adapter must then be empty.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_tongyan_queren).performClick();
		waitUntil(() -> lv.getAdapter().getCount() == 0);
	}

	/** Swipes the row open and returns its menu item with the given title. */
	private static View menuItem(ListView lv, View row, String title) {
		// Aims at the row's vertical middle so the drag, which runs from 10 px inside its right
		// edge to x 10, stays on this row the whole way.
		float y = row.getTop() + row.getHeight() / 2f;
		Drag.drag(lv, row.getWidth() - 10, y, 10, y);
		shadowOf(Looper.getMainLooper()).idle();
		View item = withText(row, title);
		while (!item.hasOnClickListeners()) item = (View) item.getParent();
		// A fully opened menu ends exactly at the row's right edge; if it does not, the assertion
		// fails with the message "swiped open".
		assertEquals("swiped open", row.getWidth(), ((View) item.getParent()).getRight());
		return item;
	}

	/**
	 * Depth-first search in child order; it returns the first TextView whose whole text equals the
	 * given text, or null if none does.
	 */
	private static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}
}
