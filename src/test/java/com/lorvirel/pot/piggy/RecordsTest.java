/*
 * Checks the records screen and the love bill for the seeded pot V1. The record list is shown and
 * cached, and the bill splits it into a month tab and a scene tab. After ten quick saves, paging
 * through the change list must return every record exactly once, newest first.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;
import com.lorvirel.pot.pot.piggy.view.LoveBillActivity;
import com.lorvirel.pot.pot.piggy.view.MoneyRecordActivity;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;
import com.lorvirel.pot.pot.piggy.event.GetChangeListFinishEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @After
    public void reset() {
        com.lorvirel.pot.Settle.all();
    }

    @Test
    public void recordsAreListedAndCachedAndTheLoveBillSumsThemByMonthAndScene() {
        Piggy.loginSeeded();
        MoneyRecordActivity a = Piggy.launch(MoneyRecordActivity.class,
                h -> MoneyRecordActivity.gotoMoneyRecordActivity(h, Piggy.pot(), 40));
        ListView list = a.findViewById(R.id.id_listview_record);
        // The list fills once the request answers; its count must equal what PiggyFileOp has
        // cached for V1, so what is shown and what is stored agree.
        Piggy.await(() -> list.getAdapter().getCount() >= 3);
        assertEquals(list.getAdapter().getCount(), new PiggyFileOp().getTimeLineListInfoByViewId("V1").size());

        a.findViewById(R.id.id_linearlayout_title_right).performClick();
        LoveBillActivity bill = Piggy.next(a, LoveBillActivity.class);
        // The bill holds exactly two fragments, months first and scenes second, each with its list
        // under the same id.
        List<Fragment> tabs = bill.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        ListView months = tabs.get(0).getView().findViewById(R.id.id_listview_piggy_lovebill_frag);
        ListView scenes = tabs.get(1).getView().findViewById(R.id.id_listview_piggy_lovebill_frag);
        Piggy.await(() -> months.getAdapter().getCount() >= 3 && scenes.getAdapter().getCount() >= 2);
        // The seeded records span more months than scenes, so the month list is the longer one.
        assertTrue(months.getAdapter().getCount() > scenes.getAdapter().getCount());
    }

    @Test
    public void savesOfOneSecondKeepTheirOrderAndPagingSkipsNone() throws Exception {
        Piggy.loginSeeded();
        List<String> saved = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // Each post orders 1 on scene S01, and payLastOrder settles it at once. Its result
            // goes to the front, so saved ends up newest first, the order the list uses.
            Piggy.post("/SL_LEM/mapp/appPost", "{\"msg\":{\"method\":\"posAddSaveSubmit\",\"param\":{\"viewId\":\"V1\",\"payPrem\":\"1\",\"chooseSceneId\":\"S01\"}}}");
            saved.add(0, Piggy.SERVER.payLastOrder());
        }
        List<TimeLine> listed = new ArrayList<>();
        GetChangeListFinishEvent page = Piggy.changeList(null);
        // Each next page starts after the last listed record's log date, and the loop stops on an
        // empty page, whose detailCount is then the total. Ten saves close together can share a
        // date, so this paging is where records could be skipped or repeated.
        for (; !page.detailList.isEmpty(); page = Piggy.changeList(listed.get(listed.size() - 1).getLogDate())) {
            listed.addAll(page.detailList);
        }
        List<String> keys = listed.stream().map(TimeLine::getBizKey).collect(Collectors.toList());
        // The ten new saves are the newest and come first in order; the total matches the server's
        // count and no key repeats.
        assertEquals(saved, keys.subList(0, 10));
        assertEquals(Integer.parseInt(page.detailCount), keys.size());
        assertEquals(keys.size(), new HashSet<>(keys).size());
    }
}
