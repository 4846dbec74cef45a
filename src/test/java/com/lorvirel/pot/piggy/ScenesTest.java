package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;
import com.lorvirel.pot.pot.piggy.view.AddSceneActivity;
import com.lorvirel.pot.pot.piggy.view.MoreSceneActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

    @Test
    public void aCustomSceneAddedFromMoreScenesIsShownNext() {
        Piggy.loginSeeded();
        int shown = new AccountFileOp().getAllShowSceneInfo("V1").size();
        MoreSceneActivity more = Piggy.launch(MoreSceneActivity.class,
                h -> MoreSceneActivity.goToMoreSceneActivity(h, "V1", 1));
        GridView grid = more.findViewById(R.id.id_gv_piggy_more_scene);
        assertEquals(shown + 1, grid.getAdapter().getCount());
        grid.performItemClick(null, shown, shown);
        AddSceneActivity add = Piggy.next(more, AddSceneActivity.class);

        add.findViewById(R.id.id_tv_piggy_addscene_confirm).performClick();
        assertEquals("场景名称不能为空", Piggy.toast());
        ((EditText) add.findViewById(R.id.id_et_piggy_addscene_scenename)).setText("学钢琴");
        add.findViewById(R.id.id_tv_piggy_addscene_confirm).performClick();
        Piggy.await(add::isFinishing);
        assertEquals("添加新场景成功", Piggy.toast());
        boolean found = false;
        for (SceneInfo s : new AccountFileOp().getAllShowSceneInfo("V1")) found |= "学钢琴".equals(s.getSceneName());
        assertTrue(found);
    }
}
