/*
 * Drives the babytalk list screens under Robolectric against the PotServer backend. Each test logs
 * in through Bt and posts one recording in setUp. It then starts a screen with that screen's
 * static goto method from a bare host activity and opens the intent that was started. Assertions
 * wait on adapter counts and label texts through Bt.waitFor, because the screens fill from replies
 * delivered on the main looper. Dialog steps click buttons inside the latest shown dialog, so each
 * click must follow the action that opened that dialog.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.Drag;
import com.lorvirel.pot.common.view.pullview.PullToRefreshLayout;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;
import com.lorvirel.pot.pot.babytalk.event.GetThemeListFinishEvent;
import com.lorvirel.pot.pot.babytalk.view.MyByayTalkActivity;
import com.lorvirel.pot.pot.babytalk.view.OtherArticleListActivity;
import com.lorvirel.pot.pot.babytalk.view.RecordActivity;
import com.lorvirel.pot.pot.babytalk.view.ThemeActivity;
import com.lorvirel.pot.wxapi.WXEntryActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens listing posted recordings: a theme's page, my recordings, an author's recordings. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    /**
     * Bare host activity; the goto helpers start screens from it, and open reads the started
     * intents back from it.
     */
    private Activity from;
    private String articleId;

    @Before
    public void setUp() {
        Bt.login();
        // Makes sure the logged-in user has at least one recording, on theme T1, before every
        // test; authorsRecordingsAreListed passes its id on to the screen.
        articleId = Bt.post("我爱我家");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes the next intent the host started, checks that it targets type, and builds that
     * activity with it through create, start and resume. Each started intent can be taken only
     * once, so a second open for the same start gets the following intent or null.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A pull-up once the footer of the last load has closed. */
    private static void pullUp(PullToRefreshLayout pull) {
        // Runs the main looper's tasks that fall due within the next two seconds, so the footer
        // from the previous load is closed before the next drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Drags upward at x 100 from y 400 to y 50, a 350-pixel pull that the layout reads as a
        // request for the next page.
        Drag.drag(pull, 100, 400, 100, 50);
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
    }

    @Test
    public void themePageListsItsRecordingsSortsThemAndOffersReRecording() {
        GetThemeListFinishEvent themes = Bt.call(op -> op.getThemeListReq());
        ThemeInfo t1 = themes.themeInfo.themeList.get(0);
        ThemeActivity.gotoThemeActivity(from, t1);
        ThemeActivity a = open(ThemeActivity.class);
        GridView grid = a.findViewById(R.id.babytalk_theme_gridview);
        TextView record = a.findViewById(R.id.babytalk_theme_text_voice);
        // Waits for the record button to show its expected label before counting the grid, which
        // must then hold exactly one recording.
        Bt.waitFor(() -> record.getText().toString().equals("重新录音"));
        assertEquals(1, grid.getAdapter().getCount());

        a.findViewById(R.id.babytalk_theme_text_popularoty_ll).performClick();
        // Picks the sort option in the dialog that the previous click opened; the wait needs both
        // the new sort label and the reloaded grid, still at one item.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_theme_newtheme);
        Bt.waitFor(() -> ((TextView) a.findViewById(R.id.babytalk_theme_text_popularoty)).getText().toString().equals("新鲜出炉")
                && grid.getAdapter().getCount() == 1);

        record.performClick();
        // Confirms in the dialog the record button opened; the started RecordActivity must carry
        // the same theme, checked by its id T1.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_tongyan_queren);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T1", ((ThemeInfo) next.getSerializableExtra("themeInfo")).themeId);
    }

    @Test
    public void themeIsSharedToWeChatFriends() {
        ThemeActivity.gotoThemeActivity(from, ((GetThemeListFinishEvent) Bt.call(op -> op.getThemeListReq())).themeInfo.themeList.get(0));
        ThemeActivity a = open(ThemeActivity.class);
        a.findViewById(R.id.babytalk_theme_title_share).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.id_ll_find_footprint_sharefriend);
        // The share is started after an asynchronous step, so the test waits until a start is
        // queued before taking it.
        Bt.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent wx = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Only create is run; WXEntryActivity must already be finishing when onCreate returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).create().get().isFinishing());
    }

    @Test
    public void myRecordingIsListedAndDeleted() {
        // The count is read from the server before the screen opens; the screen's counter must
        // show it inside parentheses.
        int mine = Bt.myRecordings();
        MyByayTalkActivity.gotoMyByayTalkActivity(from);
        MyByayTalkActivity a = open(MyByayTalkActivity.class);
        ViewPager pager = a.findViewById(R.id.babytalk_mybabytalk_viewpager);
        Bt.waitFor(() -> ((TextView) a.findViewById(R.id.babytalk_mybabytalk_count)).getText().toString().equals("(" + mine + ")"));
        // Deletes through the delete control in the pager's first child view and then the dialog;
        // success is checked at the server by the total dropping by one.
        pager.getChildAt(0).findViewById(R.id.viewpager_mybabytalk_item_delete).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_delete_tongyan_queren);
        Bt.waitFor(() -> Bt.myRecordings() == mine - 1);
    }

    @Test
    public void pullingUpPastTheLastPageAddsNoRecordingTwice() {
        // Posts until there are at least 11 recordings and the total is not a multiple of 10, so
        // the last page is short. For example, 7 existing gives 4 posts and a total of 11, and 20
        // existing gives one post and a total of 21.
        int n = Bt.myRecordings();
        for (; n < 11 || n % 10 == 0; n++) {
            Bt.post("第" + n + "条");
        }
        final int total = n;
        MyByayTalkActivity.gotoMyByayTalkActivity(from);
        MyByayTalkActivity a = open(MyByayTalkActivity.class);
        ViewPager pager = a.findViewById(R.id.babytalk_mybabytalk_viewpager);
        PullToRefreshLayout pull = a.findViewById(R.id.babytalk_theme_pullToRefreshLayout);
        // The first load shows a single page of ten rows.
        Bt.waitFor(() -> pager.getAdapter().getCount() == 10);
        // Pages hold ten rows, and (total + 9) / 10 rounds up. For example, a total of 23 runs
        // pages 2 and 3, expecting 20 and then 23 rows.
        for (int page = 2; page <= (total + 9) / 10; page++) {
            final int shown = Math.min(total, page * 10);
            pullUp(pull);
            Bt.waitFor(() -> pager.getAdapter().getCount() == shown);
        }
        // the last page is short, so the next pull asks for it again: none of its rows is added twice
        pullUp(pull);
        // The count is checked only once the toast shows that the extra pull has been answered.
        Bt.waitFor(() -> "没有更多数据了!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(total, pager.getAdapter().getCount());
    }

    @Test
    public void authorsRecordingsAreListed() {
        Pot author = new Pot();
        author.nickName = "小明妈妈";
        author.headImgUrl = "";
        // The shown total is compared with Bt.myRecordings, so the listed recordings must be the
        // logged-in user's; articleId is the one posted in setUp.
        OtherArticleListActivity.gotoOtherArticleListActivity(from, author, articleId);
        OtherArticleListActivity a = open(OtherArticleListActivity.class);
        ViewPager pager = a.findViewById(R.id.babytalk_otherbabytalk_viewpager);
        // Waits on the label's suffix before reading the label, because its text is set only when
        // the reply arrives.
        Bt.waitFor(() -> ((TextView) a.findViewById(R.id.babytalk_otherbabytalk_tongyansum)).getText().toString().endsWith("条童言"));
        assertEquals(Bt.myRecordings() + "条童言",
                ((TextView) a.findViewById(R.id.babytalk_otherbabytalk_tongyansum)).getText().toString());
        assertTrue(pager.getAdapter().getCount() > 0);
    }
}
