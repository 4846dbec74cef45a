/*
 * Drives the quick-save screen against the shared test server. Each test logs in as the seeded
 * user and opens the screen through its own launcher. Paying goes through WXPayEntryActivity,
 * whose outcome follows WXAPIFactory.setPaid; the teardown turns that back off before Settle.all.
 * Pictures come in as activity results carrying a file the test writes to the cache, and their
 * uploads reach the server with the session cookies.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.http.CookieUtil;
import com.lorvirel.pot.common.util.PotUtil;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.view.QuickSaveActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickSaveTest {

    @Before
    public void login() {
        Piggy.loginSeeded();
    }

    @After
    public void unpaid() {
        WXAPIFactory.setPaid(false);
        com.lorvirel.pot.Settle.all();
    }

    /** Submits and lets the WeChat stand-in answer. */
    private void submit(QuickSaveActivity q) {
        q.findViewById(R.id.id_ll_piggy_quicksave_submit).performClick();
        // The pay screen starts only after the order request answers. So the submit first waits
        // for a queued start and builds that screen so it can report back. It then waits until
        // either a toast appears or the quick-save screen closes.
        Piggy.await(() -> shadowOf(q).peekNextStartedActivity() != null);
        Piggy.next(q, WXPayEntryActivity.class);
        Piggy.await(() -> Piggy.toast() != null || q.isFinishing());
    }

    @Test
    public void aQuickSaveIsPaidThroughWeChatAndUnpaidSaysSo() {
        QuickSaveActivity q = Piggy.launch(QuickSaveActivity.class,
                h -> QuickSaveActivity.goToQuickSaveActivityForDefault(h, "V1", "S01"));
        // The default launcher prefills 100. The receive field shows that amount run through
        // getCalSumBySum with the pot's insured age.
        assertEquals("100", ((EditText) q.findViewById(R.id.id_et_piggy_quicksave_currentsave)).getText().toString());
        assertEquals(PotUtil.getCalSumBySum(Integer.valueOf(Piggy.pot().getInsAge()), "100"),
                ((TextView) q.findViewById(R.id.id_tx_piggy_quicksave_receivemoney)).getText().toString());
        submit(q);
        // With payment off, the pay result comes back as a toast and the screen stays open for
        // another try.
        assertEquals("用户取消", Piggy.toast());
        assertFalse(q.isFinishing());

        WXAPIFactory.setPaid(true);
        submit(q);
        // The toast from the first round is still the latest, so submit's own wait returns at
        // once; this wait is what holds until the paid result closes the screen.
        Piggy.await(q::isFinishing);
        // Touch count, ring percentage and sum are read before the order is settled; a missing
        // touch count counts as 0.
        int before = Piggy.pot().getTouchTimes() == null ? 0 : Integer.parseInt(Piggy.pot().getTouchTimes());
        String ring = new AccountFileOp().getUserInfo().getPigInfo().getPropsPercent(), calSum = Piggy.pot().getCalSum();
        // The order changes the user only once payLastOrder is called on the server, and
        // refreshUser then loads the changed user into the cache.
        Piggy.SERVER.payLastOrder();
        Piggy.refreshUser();
        assertEquals(before + 1, Integer.parseInt(Piggy.pot().getTouchTimes()));
        assertNotEquals(ring, new AccountFileOp().getUserInfo().getPigInfo().getPropsPercent());
        // The sum grows by exactly the estimate shown for 100, within 0.001.
        assertEquals(Double.parseDouble(calSum) + Double.parseDouble(PotUtil.getCalSumBySum(Integer.valueOf(Piggy.pot().getInsAge()), "100")),
                Double.parseDouble(Piggy.pot().getCalSum()), 0.001);
    }

    @Test
    public void aRedPacketNeedsTheMinimumAmount() {
        QuickSaveActivity q = Piggy.launch(QuickSaveActivity.class,
                h -> QuickSaveActivity.goToQuickSaveActivityForHongBao(h, "V1", "S02", "HB1", 20, 100));
        // The red-packet launcher carries 20, shown as "+ 20", and a minimum of 100; the entry of
        // 99 is one below it.
        assertEquals("+ 20", ((TextView) q.findViewById(R.id.id_tx_hongbao)).getText().toString());
        ((EditText) q.findViewById(R.id.id_et_piggy_quicksave_currentsave)).setText("99");
        q.findViewById(R.id.id_ll_piggy_quicksave_submit).performClick();
        assertEquals("使用此猪券加保金额不能少于100元", Piggy.toast());
        // A condition that is already true idles the main looper once, letting any posted start
        // run before the check that none is queued.
        Piggy.await(() -> true);
        assertNull(shadowOf(q).peekNextStartedActivity());

        // With words the post is saved first; its answer keeps the minimum and closes the wait.
        ShadowToast.reset();
        ((EditText) q.findViewById(R.id.id_edittext_piggy_quicksave_addwords)).setText("给宝宝");
        q.findViewById(R.id.id_ll_piggy_quicksave_submit).performClick();
        // The toast comes only after the server answers, so the test waits for it; resetting
        // ShadowToast above keeps the earlier toast from satisfying the wait.
        Piggy.await(() -> Piggy.toast() != null);
        assertEquals("使用此猪券加保金额不能少于100元", Piggy.toast());
        // The progress dialog opened for the request has to be closed again even though no payment
        // starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(q).peekNextStartedActivity());
    }

    /** A small picture in the screen's cache, as the picker would hand it back. */
    private static File picture(Activity a) throws Exception {
        File picture = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64x48 PNG written on each call; the same file is handed back for every pick in a
            // test.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    @Test
    public void deletingOneOfFourPicturesHidesTheFourthSlot() throws Exception {
        QuickSaveActivity q = Piggy.launch(QuickSaveActivity.class,
                h -> QuickSaveActivity.goToQuickSaveActivityForDefault(h, "V1", "S01"));
        File picture = picture(q);
        for (int i = 0; i < 4; i++) {
            q.findViewById(R.id.id_iv_piggy_quicksave_addpic).performClick();
            // Each click starts the picker; that queued intent is answered with RESULT_OK and the
            // file's Uri.
            shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Each upload shows a dialog until the server answers, so the next pick waits for it
            // to close.
            Piggy.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        View fourth = q.findViewById(R.id.id_ll_piggy_quicksave_pic_21);
        assertEquals(View.VISIBLE, fourth.getVisibility());
        // Clicking the first cell removes that picture, leaving three, and the fourth cell must
        // go.
        q.findViewById(R.id.id_ll_piggy_quicksave_pic_1).performClick();
        assertEquals(View.GONE, fourth.getVisibility());
    }

    @Test
    public void aPictureWhoseUploadFailsIsDroppedAgain() throws Exception {
        QuickSaveActivity q = Piggy.launch(QuickSaveActivity.class,
                h -> QuickSaveActivity.goToQuickSaveActivityForDefault(h, "V1", "S01"));
        File picture = picture(q);
        q.findViewById(R.id.id_iv_piggy_quicksave_addpic).performClick();
        Intent pick = shadowOf(q).getNextStartedActivity();
        CookieUtil.clearCookie(); // the session is gone, so the server refuses the upload
        shadowOf(q).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        View cell = q.findViewById(R.id.id_ll_piggy_quicksave_pic_1);
        // The picture shows at once, before the upload answers; the refused upload later hides the
        // cell again.
        assertEquals(View.VISIBLE, cell.getVisibility());
        Piggy.await(() -> cell.getVisibility() == View.GONE);
    }
}
