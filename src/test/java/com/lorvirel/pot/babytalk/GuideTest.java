/*
 * Checks the babytalk first-run guide. With the cached BabyTalkFileOp instance dropped, the
 * first-in flag reads false. Clicking through the panels shows the third one, and the last button
 * finishes the activity and sets the flag to true.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.babytalk.op.BabyTalkFileOp;
import com.lorvirel.pot.pot.babytalk.view.MengChengActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide of the babytalk tab: three panels, then "I know" stops it from showing again. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void guideStepsThroughItsPanelsAndIsShownOnce() {
        // Drops the BabyTalkFileOp instance that an earlier test may have left in the static
        // field, so the flag is read afresh.
        BabyTalkFileOp.babyTalk = null;
        assertFalse(BabyTalkFileOp.getInstance(Bt.app()).isFirstInBabytalk());
        MengChengActivity a = Robolectric.buildActivity(MengChengActivity.class).setup().get();
        a.findViewById(R.id.babytalk_mengcheng).performClick();
        a.findViewById(R.id.babytalk_mengcheng2).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.babytalk_mengcheng3).getVisibility());
        a.findViewById(R.id.babytalk_mc_iknow).performClick();
        assertTrue(a.isFinishing());
        assertTrue(BabyTalkFileOp.getInstance(a).isFirstInBabytalk());
    }
}
