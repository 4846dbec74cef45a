/*
 * Checks that the no-pot guide ignores the back key, closes only through its own button, and is
 * not started again once dismissed.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.piggy.view.NoPigMengchengActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoPigGuideTest {

    @Test
    public void theNoPotGuideShowsOnceAndBackDoesNotLeaveIt() {
        NoPigMengchengActivity guide = Piggy.launch(NoPigMengchengActivity.class, NoPigMengchengActivity::goToActivity);
        // A full back press, down then up, is sent; the guide must still be open afterwards.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.id_ll_no_piggy_mengcheng_btn).performClick();
        assertTrue(guide.isFinishing());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Once the guide has been dismissed, its launcher still returns true but starts nothing,
        // so the guide shows only once.
        assertTrue(NoPigMengchengActivity.goToActivity(host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
