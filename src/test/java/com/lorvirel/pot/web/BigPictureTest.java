/*
 * Starts BigPictureActivity from a plain caller with three pictures served by the shared test
 * server, the middle one tapped. It checks the request code and the starting page. After a swipe,
 * the last page's image must load, and the back control must close the screen.
 */
package com.lorvirel.pot.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.view.BigPictureActivity;
import com.lorvirel.pot.server.PotServer;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pictures shown large, one a page, swiping between them. */
@RunWith(RobolectricTestRunner.class)
public class BigPictureTest {

    @Test
    public void showsTheTappedPictureAndSwipes() throws Exception {
        String files = PotServer.shared().address() + "/files/";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 100, the three URLs, start index 1 and true; the pager opens at that index.
        BigPictureActivity.gotoForResult(caller, 100,
                new ArrayList<>(Arrays.asList(files + "pig1.png", files + "pig2.png", files + "bg.png")), 1, true);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, asked.intent).setup().get();
        ViewPager pager = big.findViewById(R.id.big_picture_viewpager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the pager's last child is taken as the page for item 2.
        ImageView page = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
        // The image loads off the main thread, so the test sleeps in 100 ms steps and idles after
        // each. It gives up after 150 tries, about 15 s, or stops as soon as a drawable is set.
        for (int i = 0; i < 150 && page.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.getDrawable());
        big.findViewById(R.id.big_picture_back_ll).performClick();
        assertTrue(big.isFinishing());
    }
}
