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
import java.util.List;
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
        Piggy.await(() -> list.getAdapter().getCount() >= 3);
        assertEquals(list.getAdapter().getCount(), new PiggyFileOp().getTimeLineListInfoByViewId("V1").size());

        a.findViewById(R.id.id_linearlayout_title_right).performClick();
        LoveBillActivity bill = Piggy.next(a, LoveBillActivity.class);
        List<Fragment> tabs = bill.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        ListView months = tabs.get(0).getView().findViewById(R.id.id_listview_piggy_lovebill_frag);
        ListView scenes = tabs.get(1).getView().findViewById(R.id.id_listview_piggy_lovebill_frag);
        Piggy.await(() -> months.getAdapter().getCount() >= 3 && scenes.getAdapter().getCount() >= 2);
        assertTrue(months.getAdapter().getCount() > scenes.getAdapter().getCount());
    }
}
