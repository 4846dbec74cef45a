/*
 * Exercises the article screen ThemeInfoActivity under Robolectric. Setup calls Bt.login, keeps
 * the id returned by Bt.post, registers that article's voice URL with the shadow media player and
 * opens the screen. Tests click the screen's controls and the dialogs it shows, use Bt.waitFor to
 * wait for a toast, a started activity or a visual state, and then read the article back as a
 * GetChildArticleFinishEvent to check what was stored. The latest toast, the latest dialog and
 * EventsHandler's current action event are shared global values, so each is read right after the
 * step that produces it and the order of steps matters.
 */
package com.lorvirel.pot.babytalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.event.AddShareFinishEvent;
import com.lorvirel.pot.pot.babytalk.entiry.ChildArticle;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.lorvirel.pot.pot.babytalk.event.AddDiscussInfoFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.GetChildArticleFinishEvent;
import com.lorvirel.pot.pot.babytalk.event.QueryArticleListFinishEvent;
import com.lorvirel.pot.pot.babytalk.view.AddTipOffActivity;
import com.lorvirel.pot.pot.babytalk.view.ThemeInfoActivity;
import com.lorvirel.pot.third.wx.WxShareFinishEvent;
import com.lorvirel.pot.wxapi.WXEntryActivity;
import com.lorvirel.pot.wxapi.WXPayEntryActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** An article's page: voice, comment, collect, reward, report. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {
    /**
     * Screen opened in setup; a test that needs a later copy, such as aCommentGetsAReply, calls
     * open again.
     */
    private ThemeInfoActivity a;
    private String articleId;

    @Before
    public void openArticle() {
        Bt.login();
        articleId = Bt.post("我爱我家");
        // The voice URL is taken from the article as read back, so the shadow below is keyed by
        // the exact data source the screen gets.
        String voice = ((GetChildArticleFinishEvent) Bt.call(op -> op.getChildArticleReq(articleId))).ca.voiceUrl;
        // The shadow player fails on a data source it has no info for; here the voice is 3000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        a = open();
    }

    private ThemeInfoActivity open() {
        // gotoThemeInfoActivity needs a starting activity; the Intent it records on that activity
        // is then used to build the real ThemeInfoActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeInfoActivity.gotoThemeInfoActivity(from, articleId, "T1");
        ThemeInfoActivity t = Robolectric.buildActivity(ThemeInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The nick is filled in only once the article has loaded, so waiting for it means the
        // screen's data has arrived.
        Bt.waitFor(() -> ((TextView) t.findViewById(R.id.babytalk_themeinfo_nick)).getText().toString().equals("小明妈妈"));
        return t;
    }

    @Test
    public void articleTakesACommentAndACollect() {
        // The comment bar is opened before the edit text is filled and sent.
        a.findViewById(R.id.babytalk_themeinfo_discuss_ll).performClick();
        ((EditText) a.findViewById(R.id.babytalk_themeinfo_edit)).setText("说得真好");
        a.findViewById(R.id.babytalk_themeinfo_sendmessage).performClick();
        Bt.waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.babytalk_themeinfo_collection_ll).performClick();
        // The collect icon is checked by the resource id the shadow recorded for its drawable,
        // collection_press.
        Bt.waitFor(() -> shadowOf(((ImageView) a.findViewById(R.id.babytalk_themeinfo_collection_icon)).getDrawable())
                .getCreatedFromResId() == R.drawable.collection_press);
        com.lorvirel.pot.Settle.answers(); // the icon shows before the answer

        GetChildArticleFinishEvent e = Bt.call(op -> op.getChildArticleReq(articleId));
        // The article is new, so the only comment is at index 0, and a collectFlag of "1" shows
        // the collect was stored.
        assertEquals("说得真好", e.ca.discussList.get(0).content);
        assertEquals("1", e.ca.collectFlag);
    }

    @Test
    public void aCommentGetsAReply() {
        // A first comment is added directly through the op call, and its discussId is kept to
        // check the reply's link to it.
        String first = ((AddDiscussInfoFinishEvent) Bt.call(op -> op.addDiscussInfoReq(articleId, "", "好听"))).discussId;
        // A second screen is opened so that its list includes the comment added after setup opened
        // a.
        ThemeInfoActivity b = open();
        b.findViewById(R.id.babytalk_themeinfo_select_discuss).performClick();
        // Tapping list item 0 selects the first comment as the one being answered.
        shadowOf((ListView) b.findViewById(R.id.babytalk_themeinfo_listview)).performItemClick(0);
        ((EditText) b.findViewById(R.id.babytalk_themeinfo_edit)).setText("谢谢");
        b.findViewById(R.id.babytalk_themeinfo_sendmessage).performClick();
        Bt.waitFor(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Index 1: the reply comes after the first comment in discussList.
        ChildArticle reply = ((GetChildArticleFinishEvent) Bt.call(op -> op.getChildArticleReq(articleId))).ca.discussList.get(1);
        assertEquals("谢谢", reply.content);
        // efsDisCussId links the reply to the first comment, and targetNickName is that comment's
        // author.
        assertEquals(first, reply.efsDisCussId);
        assertEquals("小明妈妈", reply.targetNickName);
    }

    @Test
    public void articleSharedToWeChatIsReported() {
        Intent wx = shareToAFriend();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // Building WXEntryActivity from the Intent with no errCode extra counts as a sent share,
        // which ends in an AddShareFinishEvent with errorCode 0.
        Robolectric.buildActivity(WXEntryActivity.class, wx).create();
        Bt.waitFor(() -> EventsHandler.getIntance().getActionEvent() instanceof AddShareFinishEvent);
        assertEquals(0, ((AddShareFinishEvent) EventsHandler.getIntance().getActionEvent()).errorCode);
    }

    @Test
    public void aShareThatWeChatFailsIsNotReported() {
        // The same share with errCode -1 added counts as a failed send: the last event stays the
        // WxShareFinishEvent carrying -1 and no AddShareFinishEvent follows.
        Robolectric.buildActivity(WXEntryActivity.class, shareToAFriend().putExtra("errCode", -1)).create();
        // Settling first means that any report would already have replaced the action event read
        // below.
        com.lorvirel.pot.Settle.answers();
        assertEquals(-1, ((WxShareFinishEvent) EventsHandler.getIntance().getActionEvent()).errorCode);
    }

    /** Shares the article to a WeChat friend; returns the Intent that opens WeChat. */
    private Intent shareToAFriend() {
        Bt.waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
        // The dots menu opens a dialog, dialog_theme_myvoice opens a second one, and the latest
        // dialog is looked up again each time to find the friend option.
        a.findViewById(R.id.babytalk_themeinfo_sandian).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_theme_myvoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_find_footprint_sharefriend).performClick();
        // The Intent is started asynchronously, so it is peeked without being taken until it
        // appears, then taken.
        Bt.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aMissingArticleSaysWhy() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An unknown article id gets its error back from the server as a toast.
        ThemeInfoActivity.gotoThemeInfoActivity(from, "no-such-article", "T1");
        Robolectric.buildActivity(ThemeInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Bt.waitFor(() -> "articleId不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportFromTheArticleIsSent() {
        a.findViewById(R.id.babytalk_themeinfo_sandian).performClick();
        // dialog_theme_populary in the dots dialog starts AddTipOffActivity with the article.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_theme_populary).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        AddTipOffActivity report = Robolectric.buildActivity(AddTipOffActivity.class, next).setup().get();
        report.findViewById(R.id.babytalk_addtipoff_item4).performClick();
        report.findViewById(R.id.babytalk_addtipoff_commit).performClick();
        // The report screen finishes itself once the report has been sent, and only then is its
        // toast checked.
        Bt.waitFor(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pigPointsRewardIsBooked() {
        a.findViewById(R.id.babytalk_themeinfo_reward_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_pigmoney).performClick();
        Dialog pig = ShadowDialog.getLatestDialog();
        pig.findViewById(R.id.dialog_reward_ten).performClick();
        assertEquals("10", ((TextView) pig.findViewById(R.id.dialog_reward_input)).getText().toString());
        // Tapping ten fills the input with 10, and tapping five then replaces it, so the reward
        // booked is 5, as the stored reward text shows.
        pig.findViewById(R.id.dialog_reward_five).performClick();
        pig.findViewById(R.id.dialog_reward_commit).performClick();
        Bt.waitFor(() -> "打赏成功!".equals(ShadowToast.getTextOfLatestToast()));

        GetChildArticleFinishEvent e = Bt.call(op -> op.getChildArticleReq(articleId));
        assertEquals("宝贝棒棒哒,奖励5个小猪币!", e.ca.rewardList.get(0).content);
    }

    @Test
    public void redPacketIsPaidThroughWeChatWhichAnswersUnpaid() {
        a.findViewById(R.id.babytalk_themeinfo_reward_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_redpackage).performClick();
        // Both typed fields, the amount and the message, must not be drawn in white text.
        for (int typed : new int[] {R.id.red_input_money, R.id.red_sayinfo})
            assertNotEquals(Color.WHITE, ((TextView) ShadowDialog.getLatestDialog().findViewById(typed)).getCurrentTextColor());
        // With no amount typed, the red packet goes to WeChat pay through WXPayEntryActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.red_reward_button).performClick();
        Bt.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // Built with no pay result extras, WXPayEntryActivity's answer reaches the screen as the
        // failure toast.
        Robolectric.buildActivity(WXPayEntryActivity.class, pay).create();
        Bt.waitFor(() -> "打赏失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRedPacketAmountTooLargeToReadIsAskedForAgain() {
        a.findViewById(R.id.babytalk_themeinfo_reward_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reward_redpackage).performClick();
        Dialog red = ShadowDialog.getLatestDialog();
        red.findViewById(R.id.red_icon_tuhao).performClick();
        ((TextView) red.findViewById(R.id.red_input_money)).setText("99999999999");
        red.findViewById(R.id.red_reward_button).performClick();
        assertEquals("请输入打赏金额!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void playingTheVoiceCountsAListen() {
        Bt.waitFor(() -> {
            // Polls the article list until this article's playTimes is "1", counted from the
            // screen playing the voice registered in openArticle.
            for (QueryArticle q : ((QueryArticleListFinishEvent) Bt.call(op -> op.queryArticleListReq("1", "01"))).article.childArticleList) {
                if (q.articleId.equals(articleId)) return q.playTimes.equals("1");
            }
            // The article is not yet in the list, so the wait keeps polling.
            return false;
        });
        Bt.waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);
    }
}
