/*
 * Drives one deletion from start to end: log in, build the footprint list, add a footprint, open
 * its detail from the row, confirm the delete in the dialog, then pass the detail's result back to
 * the list and wait until the row is gone. The steps must run in this order because the detail is
 * reached only through the list row, and the list updates only after it gets the detail's result.
 */
package com.lorvirel.pot.find;

import static com.lorvirel.pot.find.FindTests.add;
import static com.lorvirel.pot.find.FindTests.answer;
import static com.lorvirel.pot.find.FindTests.next;
import static com.lorvirel.pot.find.FindTests.row;
import static com.lorvirel.pot.find.FindTests.shows;
import static com.lorvirel.pot.find.FindTests.waitUntil;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.find.view.FootprintInfoActivity;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A footprint deleted from its detail leaves my list. */
@RunWith(RobolectricTestRunner.class)
public class FootprintDeleteTest {

	@Test
	public void deletedFootprintLeavesTheList() throws Exception {
		FindTests.login();
		FootprintsActivity list = Robolectric.buildActivity(FootprintsActivity.class).setup().get();
		add(list, "lost tooth");
		row(list, "lost tooth").findViewById(R.id.id_ll_footprint_item_content).performClick();
		FootprintInfoActivity info = next(list, FootprintInfoActivity.class);
		info.findViewById(R.id.id_ll_footprint_info_del).performClick();
		// The dialog's "cancel" view carries the delete (see FootprintInfoActivity.showDelDialog).
		ShadowDialog.getLatestDialog().findViewById(R.id.id_textview_calldialog_cancel).performClick();
		// Waiting for isFinishing makes sure the detail has acted on the dialog before answer
		// passes its result back to the list.
		waitUntil(info::isFinishing);
		answer(info, list);
		waitUntil(() -> !shows(list, "lost tooth"));
	}
}
