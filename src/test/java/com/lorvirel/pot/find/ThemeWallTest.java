/*
 * Covers the theme walls: the wall list, one wall's article grid, writing an article into that
 * wall, searching the grid, and opening, liking and rewarding an article. Each test logs in and
 * reaches the wall by clicking the first row of the wall list, then waits on adapter counts
 * because the lists fill in the background. The grid count taken before an action is the baseline
 * for the count expected after it. search types words into the wall's search box and fires the
 * search action.
 */
package com.lorvirel.pot.find;

import static com.lorvirel.pot.find.FindTests.answer;
import static com.lorvirel.pot.find.FindTests.next;
import static com.lorvirel.pot.find.FindTests.text;
import static com.lorvirel.pot.find.FindTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.Drag;
import com.lorvirel.pot.pot.find.view.AddThemeFootprintActivity;
import com.lorvirel.pot.pot.find.view.FootprintWallInfoActivity;
import com.lorvirel.pot.pot.find.view.FootprintWallListActivity;
import com.lorvirel.pot.pot.find.view.ThemeFootprintInfoActivity;
import com.lorvirel.pot.server.PotServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Theme wall → a theme's articles → write into the theme, search its wall → open an article and like it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeWallTest {

	@Test
	public void articleWrittenIntoAThemeIsFoundOnItsWallAndOpens() throws Exception {
		FindTests.login();
		FootprintWallListActivity walls = Robolectric.buildActivity(FootprintWallListActivity.class).setup().get();
		ListView lv = (ListView) walls.findViewById(R.id.id_lv_find_zuji_wall_list);
		// The wall list loads from the server, and its first row must be the theme with the
		// expected title.
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		assertEquals("第一次", text(lv.getAdapter().getView(0, null, lv), R.id.id_tv_find_zuji_wall_item_title));
		walls.findViewById(R.id.id_linearlayout_title_right).performClick();
		FindTests.shareToFriend();
		// the list shares all walls, with no key
		assertTrue(FindTests.post(PotServer.shared().address() + "/SL_LEM/share/appFootPrintWall.html?bizKey=", "").contains("第一次"));
		// performItemClick with a null view still calls the list's item listener for position 0
		// and opens that wall.
		lv.performItemClick(null, 0, 0);

		FootprintWallInfoActivity wall = next(walls, FootprintWallInfoActivity.class);
		RecyclerView grid = (RecyclerView) wall.findViewById(R.id.recycler);
		com.lorvirel.pot.Settle.answers();
		assertEquals("第一次", text(wall.getWindow().getDecorView(), R.id.id_tv_find_zuji_wall_info_title));
		// The count before writing is the baseline, and the new article must raise it by exactly
		// one.
		int before = grid.getAdapter().getItemCount();

		wall.findViewById(R.id.id_ll_footprint_wall_info_add).performClick();
		AddThemeFootprintActivity add = next(wall, AddThemeFootprintActivity.class);
		((EditText) add.findViewById(R.id.id_edittext_find_save_addwords)).setText("first word: mama");
		add.findViewById(R.id.id_linearlayout_title_right).performClick();
		waitUntil(add::isFinishing);
		// answer passes the writer's result back to the wall, after which the grid must gain the
		// one new item.
		answer(add, wall);
		waitUntil(() -> grid.getAdapter().getItemCount() == before + 1);
		search(wall, "no such words");
		// A search with no match must empty the grid, and the word "mama" occurs only in the new
		// article, so that search must leave exactly one item.
		waitUntil(() -> grid.getAdapter().getItemCount() == 0);
		search(wall, "mama");
		waitUntil(() -> grid.getAdapter().getItemCount() == 1);

		// A RecyclerView has no child views until it is laid out, so it is measured at 1080 px
		// wide and laid out before getChildAt(0) can be clicked.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		grid.layout(0, 0, 1080, 4000);
		grid.getChildAt(0).findViewById(R.id.id_ll_collection).performClick();
		ThemeFootprintInfoActivity article = next(wall, ThemeFootprintInfoActivity.class);
		// The article screen fills in its content later, so the text is awaited rather than read
		// at once.
		waitUntil(() -> text(article.getWindow().getDecorView(), R.id.id_tv_footprint_info_content).equals("first word: mama"));
		article.findViewById(R.id.id_ll_find_hua_btn).performClick();
		waitUntil(() -> text(article.getWindow().getDecorView(), R.id.id_tv_footprint_info_hua_num).equals("1"));
		article.findViewById(R.id.id_ll_find_shang_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_pigmoney).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_commit).performClick();
		waitUntil(() -> text(article.getWindow().getDecorView(), R.id.id_tv_footprint_info_reward_num).equals("1"));
	}

	@Test
	public void pullingDownShowsArticlesWrittenSinceTheWallOpened() throws Exception {
		FindTests.login();
		// One article exists before the wall opens, so the wait for a non-empty grid can end.
		FindTests.addThemeArticle("W1", "first step");
		FootprintWallListActivity walls = Robolectric.buildActivity(FootprintWallListActivity.class).setup().get();
		ListView lv = (ListView) walls.findViewById(R.id.id_lv_find_zuji_wall_list);
		waitUntil(() -> lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		FootprintWallInfoActivity wall = next(walls, FootprintWallInfoActivity.class);
		RecyclerView grid = (RecyclerView) wall.findViewById(R.id.recycler);
		waitUntil(() -> grid.getAdapter().getItemCount() > 0);
		int before = grid.getAdapter().getItemCount();
		// This second article is added after the grid has loaded, so only a refresh can show it.
		FindTests.addThemeArticle("W1", "second step");
		// A downward drag on the refresh view from y 100 to y 700 is the pull-down that refreshes
		// the grid.
		Drag.drag(wall.findViewById(R.id.refresh_view), 100, 100, 100, 700);
		waitUntil(() -> grid.getAdapter().getItemCount() == before + 1);
	}

	private static void search(FootprintWallInfoActivity wall, String words) {
		EditText et = (EditText) wall.findViewById(R.id.id_et_find_zuji_search);
		et.setText(words);
		// IME_ACTION_SEARCH stands for pressing the keyboard's search key, and that is what starts
		// the query; setting the text alone is not relied on.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}
}
