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

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.find.view.EditFootprintActivity;
import com.lorvirel.pot.pot.find.view.FootprintInfoActivity;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My footprints: list, add, like, essence, year filter, detail (like, comment, pig reward, unpaid red packet, edit). */
@RunWith(RobolectricTestRunner.class)
public class FootprintsTest {

	private FootprintsActivity list;

	@Before
	public void setUp() throws Exception {
		FindTests.login();
	}

	@Test
	public void addedFootprintIsListedAndItsLikeToggles() throws Exception {
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "first steps");
		View hua = row(list, "first steps").findViewById(R.id.id_ll_footprint_item_hua);
		hua.performClick();
		waitUntil(() -> text(hua, R.id.id_tv_footprint_item_hua_num).equals("1"));
		hua.performClick();
		waitUntil(() -> text(hua, R.id.id_tv_footprint_item_hua_num).equals("0"));

		View jing = row(list, "first steps").findViewById(R.id.id_ll_footprint_item_jinghua);
		jing.performClick();
		waitUntil(() -> text(jing, R.id.id_tv_footprint_item_jinghua).equals("审核中"));
		assertFalse(jing.isClickable());
	}

	@Test
	public void detailLikesCommentsRewardsAndEdits() throws Exception {
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "first tooth");
		row(list, "first tooth").findViewById(R.id.id_ll_footprint_item_content).performClick();
		FootprintInfoActivity info = next(list, FootprintInfoActivity.class);

		info.findViewById(R.id.id_ll_find_hua_btn).performClick();
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_hua_num).equals("1"));

		info.findViewById(R.id.id_ll_find_comment_btn).performClick();
		((EditText) info.findViewById(R.id.id_et_common_comment)).setText("cute");
		info.findViewById(R.id.id_tv_common_send).performClick();
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_commont_num).equals("1"));

		info.findViewById(R.id.id_ll_find_shang_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_pigmoney).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_commit).performClick();
		waitUntil(() -> text(info.getWindow().getDecorView(), R.id.id_tv_footprint_info_reward_num).equals("1"));
		info.findViewById(R.id.id_ll_find_shang_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_redpackage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.red_reward_button).performClick();
		waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
		next(info, WXPayEntryActivity.class);
		waitUntil(() -> "打赏失败！".equals(ShadowToast.getTextOfLatestToast()));

		info.findViewById(R.id.id_ll_footprint_info_edit).performClick();
		EditFootprintActivity edit = next(info, EditFootprintActivity.class);
		assertEquals("first tooth", text(edit.getWindow().getDecorView(), R.id.id_edittext_find_save_addwords));
		((EditText) edit.findViewById(R.id.id_edittext_find_save_addwords)).setText("first tooth out");
		edit.findViewById(R.id.id_linearlayout_title_right).performClick();
		waitUntil(edit::isFinishing);
		answer(edit, info);
		assertTrue(info.isFinishing());
		answer(info, list);
		waitUntil(() -> shows(list, "first tooth out"));
	}

	@Test
	public void yearFilterListsTheChosenYearOnly() throws Exception {
		FindTests.addFootprint("back in 2016", "2016-05-05 10:00:00");
		list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "this year");
		list.findViewById(R.id.id_ll_footprint_shaixuan).performClick();
		// The wheel starts on the current year.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit).performClick();
		waitUntil(() -> !shows(list, "back in 2016"));
		assertTrue(shows(list, "this year"));
	}
}
