/*
 * Exercises scene picking for pot V1. From the save screen, the more-scenes grid lists every shown
 * scene plus one last cell that opens the add-scene screen. A scene added there goes through the
 * server and ends up in the cached scene list. A pot with no stored scenes still gets a grid with
 * only that add cell.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.view.AddSceneActivity;
import com.lorvirel.pot.pot.piggy.view.MoreSceneActivity;
import com.lorvirel.pot.pot.piggy.view.SaveMoneyActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @After
    public void reset() {
        com.lorvirel.pot.Settle.all();
    }

    @Test
    public void moreScenesAddsACustomSceneAndPicksOneForTheSaving() {
        Piggy.loginSeeded();
        int shown = new AccountFileOp().getAllShowSceneInfo("V1").size();
        SaveMoneyActivity save = Piggy.launch(SaveMoneyActivity.class,
                h -> SaveMoneyActivity.goToSaveMoneyActivity(h, "V1", null));
        save.findViewById(R.id.id_ll_piggy_savemoney_morescene).performClick();
        MoreSceneActivity more = Piggy.next(save, MoreSceneActivity.class);
        GridView grid = more.findViewById(R.id.id_gv_piggy_more_scene);
        // One cell more than the shown scenes; the extra one at position shown, the last, opens
        // AddSceneActivity.
        assertEquals(shown + 1, grid.getAdapter().getCount());
        grid.performItemClick(null, shown, shown);
        AddSceneActivity add = Piggy.next(more, AddSceneActivity.class);

        // An empty name is refused on the screen with a toast, before any request.
        add.findViewById(R.id.id_tv_piggy_addscene_confirm).performClick();
        assertEquals("场景名称不能为空", Piggy.toast());
        ((EditText) add.findViewById(R.id.id_et_piggy_addscene_scenename)).setText("学钢琴");
        add.findViewById(R.id.id_tv_piggy_addscene_confirm).performClick();
        // The add screen closes on the server's answer, and the name must then be among the scenes
        // AccountFileOp returns for V1.
        Piggy.await(add::isFinishing);
        assertEquals("添加新场景成功", Piggy.toast());
        boolean found = false;
        for (SceneInfo s : new AccountFileOp().getAllShowSceneInfo("V1")) found |= "学钢琴".equals(s.getSceneName());
        assertTrue(found);

        // Clicking an ordinary scene cell picks it and closes the grid screen.
        grid.performItemClick(null, 1, 1);
        assertTrue(more.isFinishing());
        // The save screen keeps this part hidden while another screen is on top and shows it again
        // on resume, so the resume is driven by hand.
        assertEquals(View.GONE, save.findViewById(R.id.id_ll_2).getVisibility());
        new Instrumentation().callActivityOnResume(save); // back from the scene pick
        assertEquals(View.VISIBLE, save.findViewById(R.id.id_ll_2).getVisibility());
    }

    @Test
    public void aPotWithNoStoredScenesStillOpensItsMoreScenes() {
        Piggy.loginSeeded();
        // With null stored as the scene list, the grid must still open, holding just its one extra
        // cell.
        new AccountFileOp().saveSceneInfoList(null, "V1");
        MoreSceneActivity more = Piggy.launch(MoreSceneActivity.class,
                h -> MoreSceneActivity.goToMoreSceneActivity(h, "V1", 1));
        assertEquals(1, ((GridView) more.findViewById(R.id.id_gv_piggy_more_scene)).getAdapter().getCount());
    }
}
