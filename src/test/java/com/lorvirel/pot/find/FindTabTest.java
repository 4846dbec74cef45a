/*
 * Opens MainActivity as the user logged in by FindTests.login. It waits until the pig tab has
 * switched to its pot view and only then opens the find tab. The module list must show two rows,
 * with the first titled as the footprints module, and FindFileOp must keep the same two modules
 * for the next start. The first row starts FootprintsActivity and the second starts
 * WebViewActivity.
 */
package com.lorvirel.pot.find;

import static com.lorvirel.pot.find.FindTests.text;
import static com.lorvirel.pot.find.FindTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.find.op.FindFileOp;
import com.lorvirel.pot.pot.find.view.FootprintsActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find tab: its module list, kept for the next start; a module opens footprints or its page. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

	@Test
	public void modulesAreListedCachedAndOpen() throws Exception {
		FindTests.login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The refreshed user has a pot, which turns the pig tab to its pot view; the find tab is opened after that.
		waitUntil(() -> new AccountFileOp().getCurrMainScreenHasPot());
		main.findViewById(R.id.id_linearlayout_button_find).performClick();
		waitUntil(() -> main.findViewById(R.id.id_listview_find) != null
				&& ((ListView) main.findViewById(R.id.id_listview_find)).getAdapter().getCount() == 2);
		ListView lv = (ListView) main.findViewById(R.id.id_listview_find);
		// Builds the first row's view from the adapter to read its title.
		assertEquals("足迹", text(lv.getAdapter().getView(0, null, lv), R.id.id_textview_message_item_title));
		// A fresh FindFileOp reads back the module list the tab saved.
		assertEquals(2, new FindFileOp().getModuleList().size());

		// A null view is passed because only the position selects the row.
		lv.performItemClick(null, 0, 0);
		Intent zuji = shadowOf(main).getNextStartedActivity();
		assertEquals(FootprintsActivity.class.getName(), zuji.getComponent().getClassName());
		lv.performItemClick(null, 1, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
	}
}
