/*
 * Tests the piggy tab of MainActivity, both for a seeded account that has a pot and for a new user
 * without one, using the Piggy helpers to log in, launch screens, await conditions and step into
 * started activities. Each test builds the main screen through main, clicks through the tab, and
 * checks either the visible text or the intents the screen starts. Payment runs through
 * WXAPIFactory's paid flag and the server's payLastOrder, and the After hook clears the flag and
 * calls Settle.all so one test's payment state does not leak into the next.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.view.clip.ClipActivity;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.view.MessageActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.KaiGuanActivity;
import com.lorvirel.pot.pot.piggy.view.MoneyRecordActivity;
import com.lorvirel.pot.pot.piggy.view.SaveMoneyActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The piggy tab of the main screen, with and without a pot, and the jobs started from it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @After
    public void reset() {
        // The paid flag is static, so a test that set it to true would otherwise leave every later
        // test paying.
        WXAPIFactory.setPaid(false);
        com.lorvirel.pot.Settle.all();
    }

    /** The main screen as the login screens open it. */
    private static MainActivity main() {
        MainActivity m = Piggy.launch(MainActivity.class, MainActivity::gotoActivity);
        Piggy.await(() -> true);
        return m;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theDashboardShowsThePotRefreshesAndOpensItsPages() {
        Piggy.loginSeeded();
        MainActivity m = main();
        // The title and the scene labels come from the seeded pot.
        assertEquals("小明的存钱罐", text(m, R.id.id_textview_piggy_title));
        assertEquals("学费", text(m, R.id.id_tv_pigg_scene_left_top));
        assertEquals("旅行", text(m, R.id.id_tv_pigg_scene_right_top));
        assertEquals("选择其他场景", text(m, R.id.id_tv_pigg_scene_right_bottom));
        // The plan line shows the pot's plan amount exactly as it is stored.
        assertEquals(Piggy.pot().getPlanAddMoney(), text(m, R.id.id_tv_piggy_save_plan));

        ((PullToRefreshLayout) m.findViewById(R.id.refresh_view)).autoRefresh();
        Piggy.await(() -> { // the amounts count up for 3 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The sum is compared in two-decimal form; for example, a stored 12.5 must show as
            // 12.50. Each round moves the looper on by 500 ms so the count-up can finish.
            return text(m, R.id.id_tv_piggy_calsum).equals(String.format("%.2f", Double.parseDouble(Piggy.pot().getCalSum())));
        });

        m.findViewById(R.id.id_linearlayout_title_right).performClick();
        // The title's right control starts MessageActivity.
        assertEquals(MessageActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        m.findViewById(R.id.id_ll_piggy_propslevel).performClick();
        // The level area starts a page whose url extra ends with the level path.
        assertTrue(shadowOf(m).getNextStartedActivity().getStringExtra("url").endsWith("/pig/level.html"));

        m.findViewById(R.id.id_pig_title_btn).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout pots = pop.getContentView().findViewById(R.id.id_ll_piggy_pot_container);
        // Each pot is a Button in the popup's container, and the seeded pot comes first.
        assertEquals("小明的存钱罐", ((Button) pots.getChildAt(0)).getText().toString());
        pop.getContentView().findViewById(R.id.id_button_pigg_addpot).performClick();
        // Adding a pot starts KaiGuanActivity only after some delay, so the test waits for a
        // started intent before calling next.
        Piggy.await(() -> shadowOf(m).peekNextStartedActivity() != null);
        KaiGuanActivity open = Piggy.next(m, KaiGuanActivity.class);
        // The screen shows 10, the same amount the submit url later carries as bonus_prem.
        assertEquals("10", text(open, R.id.id_tv_hongbao_jinge));
        open.findViewById(R.id.id_ll_kaiguan_submit).performClick();
        assertTrue(shadowOf(open).getNextStartedActivity().getStringExtra("url").contains("apply_validate.html?bonus_prem=10"));
        // Submitting opens the web page and finishes the opening screen.
        assertTrue(open.isFinishing());
    }

    @Test
    public void withoutAPotThePromoPageShowsAndShakingOpensTheRedPacket() throws Exception {
        Piggy.newUser();
        MainActivity m = main();
        String page = "file:///android_asset/openPiggyPacket/unopenedPiggyPacket.shtml";
        ShadowWebView web = shadowOf((android.webkit.WebView) m.findViewById(R.id.id_linearlayout_web));
        assertEquals(page, web.getLastLoadedUrl());
        // open throws if the asset is not packaged, so this line proves the page the web view
        // loaded exists.
        m.getAssets().open("openPiggyPacket/unopenedPiggyPacket.shtml").close();

        m.findViewById(R.id.id_btn_product_introduction).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Without a pot, tapping the pig image opens the red-packet screen; with a pot the same
        // tap asks for a picture, as the avatar test shows.
        m.findViewById(R.id.id_ll_pig_img).performClick();
        Piggy.await(() -> shadowOf(m).peekNextStartedActivity() != null);
        KaiGuanActivity open = Piggy.next(m, KaiGuanActivity.class);
        assertEquals("10", text(open, R.id.id_tv_hongbao_jinge));
        open.findViewById(R.id.id_ll_kaiguan_submit).performClick();
        // The server address is removed so that Piggy.post gets a path relative to the server.
        String apply = shadowOf(open).getNextStartedActivity().getStringExtra("url").replace(Piggy.SERVER.address(), "");
        // Posting the apply form with a nickname and a birthday must return a page that calls
        // goMainActivityReq(1).
        assertTrue(Piggy.post(apply, "insNickName=Xiaohong&insBirthday=2020-03-04").contains("goMainActivityReq(1)"));
        Piggy.SERVER.payLastOrder();
        Piggy.refreshUser();
        // After the order is paid and the stored user is refreshed, the first pot's invested
        // amount, read from the saved user info, must be 110.
        assertEquals("110", new AccountFileOp().getUserInfo().getPotList().get(0).getInvestAmount());
    }

    @Test
    public void aPickedPictureIsCroppedAndBecomesThePotsAvatar() throws Exception {
        Piggy.loginSeeded();
        MainActivity m = main();
        m.findViewById(R.id.id_ll_pig_img).performClick();
        Intent gallery = shadowOf(m).getNextStartedActivity();
        // With a pot, the pig image asks for a picture through ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(m.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 400 by 300 PNG is written to the cache so that the returned Uri points to a real,
            // decodable image.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the picked file back as the gallery's result makes MainActivity start the crop
        // screen, whose intent is read next.
        shadowOf(m).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent clipIntent = shadowOf(m).getNextStartedActivity();
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, clipIntent).setup().get();
        Piggy.await(() -> true);
        // Clipping sets RESULT_OK and returns an intent whose path extra names the cropped file.
        clip.findViewById(R.id.id_action_clip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent cropped = shadowOf(clip).getResultIntent();
        // The crop result is fed back as the answer to the same intent that started ClipActivity.
        shadowOf(m).receiveResult(clipIntent, Activity.RESULT_OK, cropped);
        // The avatar is applied in the background, so the test waits until the pot has a non-empty
        // custom avatar.
        Piggy.await(() -> Piggy.pot().getCustomAvatar() != null && !Piggy.pot().getCustomAvatar().isEmpty());
        // The cropped file must be deleted once it has been used.
        assertFalse(new File(cropped.getStringExtra("path")).exists());
    }

    @Test
    public void savingFromTheDashboardPaysThroughWeChatAndRefreshesIt() {
        Piggy.loginSeeded();
        MainActivity m = main();
        String invested = Piggy.pot().getInvestAmount();
        m.findViewById(R.id.id_rl_pigg_scene_right_bottom).performClick();
        SaveMoneyActivity save = Piggy.next(m, SaveMoneyActivity.class);
        ((EditText) save.findViewById(R.id.id_et_piggy_save_currentsave)).setText("30");
        // Typing 30 fills in the amount to be received, so that field is no longer empty.
        assertNotEquals("", text(save, R.id.id_tx_piggy_save_receivemoney));
        save.findViewById(R.id.id_ll_piggy_save_submit).performClick(); // no scene picked: refused, no order
        Piggy.await(() -> Piggy.toast() != null);
        assertEquals("请选择存钱场景", Piggy.toast());
        // No intent was started, which shows that no pay screen opened for the refused submit.
        assertNull(shadowOf(save).peekNextStartedActivity());
        ((ViewGroup) ((ViewGroup) save.findViewById(R.id.id_horizontal_scrollview_savemoney)).getChildAt(0)).getChildAt(0).performClick();

        save.findViewById(R.id.id_ll_piggy_save_submit).performClick();
        Piggy.await(() -> shadowOf(save).peekNextStartedActivity() != null);
        Piggy.next(save, WXPayEntryActivity.class);
        Piggy.await(() -> "用户取消".equals(Piggy.toast()));
        // With the paid flag false, the pay screen reports a cancellation and the save screen
        // stays open for another try.
        assertFalse(save.isFinishing());

        WXAPIFactory.setPaid(true);
        save.findViewById(R.id.id_ll_piggy_save_submit).performClick();
        Piggy.await(() -> shadowOf(save).peekNextStartedActivity() != null);
        Piggy.SERVER.payLastOrder();
        Piggy.next(save, WXPayEntryActivity.class);
        // With the flag true and the order paid on the server before the pay screen runs, the save
        // screen finishes and the invested amount differs from the value read at the start.
        Piggy.await(() -> save.isFinishing() && !Piggy.pot().getInvestAmount().equals(invested));
        m.findViewById(R.id.id_rl_piggy_save_money).performClick();
        ListView records = Piggy.next(m, MoneyRecordActivity.class).findViewById(R.id.id_listview_record);
        Piggy.await(() -> records.getAdapter().getCount() > 0);
        // The newest record comes first and must carry the 30 just saved.
        assertEquals("30", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.id_tv_pig_record_item_money)).getText().toString());
    }
}
