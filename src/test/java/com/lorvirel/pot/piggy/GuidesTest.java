/*
 * Walks the two-stage pot guide and then the dashboard's save prompt. Each guide screen is started
 * through its own launcher via Piggy.launch and must close after its clicks, and a second launch
 * must pick up at the second stage. Settle.all runs after each test.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.EZhuMengchengActivity;
import com.lorvirel.pot.pot.piggy.view.HavePigMengchengActivity1;
import com.lorvirel.pot.pot.piggy.view.SaveMoneyActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    @After
    public void reset() {
        com.lorvirel.pot.Settle.all();
    }

    @Test
    public void thePotGuideRunsInTwoStagesThenTheDashboardOffersToSave() {
        Piggy.loginSeeded();
        HavePigMengchengActivity1 first = Piggy.launch(HavePigMengchengActivity1.class, HavePigMengchengActivity1::goToActivity);
        first.findViewById(R.id.mengcheng_view0).performClick();
        first.findViewById(R.id.mengcheng_view1).performClick();
        first.findViewById(R.id.id_ll_piggy_mengcheng_btn_one).performClick();
        assertTrue(first.isFinishing());

        // The same launcher run a second time lands on the second stage: view 3 is already
        // visible, so progress through the first stage is kept between launches.
        HavePigMengchengActivity1 second = Piggy.launch(HavePigMengchengActivity1.class, HavePigMengchengActivity1::goToActivity);
        assertEquals(View.VISIBLE, second.findViewById(R.id.mengcheng_view3).getVisibility());
        second.findViewById(R.id.mengcheng_view3).performClick();
        second.findViewById(R.id.mengcheng_view4).performClick();
        second.findViewById(R.id.id_ll_piggy_mengcheng_btn_two).performClick();
        assertTrue(second.isFinishing());

        MainActivity m = Piggy.launch(MainActivity.class, MainActivity::gotoActivity);
        // The dashboard queues its next screen only after work on the main looper, so the test
        // idles until a start is pending before building it.
        Piggy.await(() -> shadowOf(m).peekNextStartedActivity() != null);
        EZhuMengchengActivity ezhu = Piggy.next(m, EZhuMengchengActivity.class);
        ezhu.findViewById(R.id.id_ll_ezhu_save).performClick();
        assertTrue(ezhu.isFinishing());
        // The save button passes the current pot, V1 as loginSeeded stored it, to the save screen
        // under the viewId extra, while the dashboard itself stays open.
        assertEquals("V1", Piggy.next(ezhu, SaveMoneyActivity.class).getIntent().getStringExtra("viewId"));
        assertFalse(m.isFinishing());
    }
}
