/*
 * Exercises the "my" tab of MainActivity and the screens its rows open, using the shared PotServer
 * and the Jobs helpers. Most tests create a fresh account under their own mobile, so server-side
 * data such as the unread welcome message starts new. The settings and about tests reuse the
 * seeded MOBILE account. Checks cover started intents and their extras, dialog layout and clicks,
 * values saved through AccountFileOp and ApplicationSharedPreferences, and static fields on
 * MessageActivity and AppUpdateCheckHandler.
 */
package com.lorvirel.pot.account;

import static com.lorvirel.pot.account.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.common.http.HttpPostOp;
import com.lorvirel.pot.mas.ApkDownloadServer;
import com.lorvirel.pot.mas.AppUpdateCheckHandler;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.view.AboutBbcActivity;
import com.lorvirel.pot.pot.account.view.GradeActivity;
import com.lorvirel.pot.pot.account.view.MessageActivity;
import com.lorvirel.pot.pot.account.view.SettingActivity;
import com.lorvirel.pot.pot.account.view.TSJYActivity;
import com.lorvirel.pot.pot.account.view.UserInfoActivity;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.ApplicationSharedPreferences;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.webview.WebViewActivity;
import com.lorvirel.pot.server.PotServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The "my" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

    @BeforeClass
    public static void server() {
        PotServer.shared();
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * Registers the mobile with a fixed password, signs in and switches to the tab. Each caller
     * passes a mobile that no other test uses, so it gets an account with nothing read or edited
     * yet.
     */
    private static MainActivity newUserOnMyTab(String mobile) {
        newAccount(mobile, "abc12345");
        return myTab(signIn(mobile, "abc12345"));
    }

    /**
     * Clicks a row and asserts that it opened WebViewActivity with exactly the given url extra.
     */
    private static void opensPage(android.app.Activity main, int row, String url) {
        click(main, row);
        assertEquals(url, started(main, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void myTabShowsTheProfileAndBadgeAndOpensItsPages() {
        MainActivity main = newUserOnMyTab("13700000301");
        // MessageActivity.hasNewMessage is static and becomes true only after some time, so the
        // test polls it; a new account is expected to have an unread message.
        await(() -> MessageActivity.hasNewMessage);
        // A new account has no nickname, so the tab shows the placeholder text.
        assertEquals("暂无昵称", text(main, R.id.id_textview_account_nick_name));
        opensPage(main, R.id.id_relativelayout_account_pot, HttpPostOp.POT_SERVER_IP_HEAD + "/SL_LEM/grown/grown_app/myPiggy/my_piggy.html");
        opensPage(main, R.id.id_relativelayout_account_card, HttpPostOp.POT_SERVER_IP_HEAD + "/SL_LEM/grown/grown_app/bankCardManagement/myBankCard.html");
        opensPage(main, R.id.id_relativelayout_account_qa, HttpPostOp.URL_qa);
        click(main, R.id.id_relativelayout_account_grade);
        // The grade screen is expected to have no left title button.
        assertNull(next(main, GradeActivity.class).findViewById(R.id.id_linearlayout_title_left));

        click(main, R.id.id_relativelayout_account_call);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View docall = dialog.findViewById(R.id.id_textview_calldialog_docall);
        // Waits until the dial button has been laid out wider than it is tall before clicking it.
        await(() -> docall.getWidth() > docall.getHeight());
        dialog.findViewById(R.id.id_textview_calldialog_docall).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0100", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messageCentreListsMarksReadAndOpensThePage() {
        MainActivity main = newUserOnMyTab("13700000302");
        click(main, R.id.id_linearlayout_title_right);
        MessageActivity messages = next(main, MessageActivity.class);
        ListView list = messages.findViewById(R.id.id_listview_message);
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // Measures the row at an exact width of 480 pixels with free height and then lays it out,
        // so that getTop and getBottom hold real positions for the check that the info text sits
        // below the title.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertTrue(row.findViewById(R.id.id_textview_message_item_info).getTop() >= row.findViewById(R.id.id_textview_message_item_title).getBottom());
        // A fresh account has one unread message, shown as the count 1.
        assertEquals("1", text(row, R.id.id_textview_message_item_num));
        assertEquals("欢迎来到存钱罐", text(row, R.id.id_textview_message_item_info));

        list.performItemClick(row, 0, 0);
        assertTrue(started(messages, WebViewActivity.class).getStringExtra("url").endsWith("/message/welcome.html"));
        // The GONE check below depends on the read mark having been answered before the list is
        // fetched again.
        com.lorvirel.pot.Settle.answers(); // the mark-read answer (1007)
        // A new MessageActivity fetches the list again, so the count view for the message that was
        // just read should now be hidden.
        MessageActivity again = start(MessageActivity.class);
        ListView list2 = again.findViewById(R.id.id_listview_message);
        await(() -> list2.getAdapter() != null);
        assertEquals(View.GONE, list2.getAdapter().getView(0, null, list2)
                .findViewById(R.id.id_textview_message_item_num).getVisibility());
    }

    @Test
    public void editedUserInfoIsSavedAndShownOnTheTab() {
        MainActivity main = newUserOnMyTab("13700000303");
        click(main, R.id.id_relativelayout_account_userinfo);
        UserInfoActivity info = next(main, UserInfoActivity.class);
        assertEquals("13700000303", text(info, R.id.id_edittext_account_info_mobile));
        type(info, R.id.id_edittext_account_info_nick_name, "小红");
        info.findViewById(R.id.id_rb_account_info_sex_woman).performClick();
        click(info, R.id.id_linearlayout_title_right);
        awaitToast(info.getString(R.string.STR_ACCOUNT_SAVE_USER_INFO_SUCCESS));
        await(() -> text(main, R.id.id_textview_account_nick_name).equals("小红"));
        // Choosing the woman button is stored as sex "2" in the saved user info.
        assertEquals("2", new AccountFileOp().getUserInfo().getSex());
    }

    @Test
    public void settingsTogglePushAndLogOut() {
        MainActivity main = myTab(signIn(MOBILE, PASSWORD));
        click(main, R.id.id_relativelayout_account_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        assertFalse(shown(setting, R.id.id_ll_pattern_pwd));
        assertEquals(R.drawable.icon_common_turn_off, shadowOf(setting.findViewById(R.id.id_iv_message).getBackground()).getCreatedFromResId());
        click(setting, R.id.id_linearlayout_message);
        // The message icon starts with the off drawable, and one click leaves the stored receive
        // status at 0.
        assertEquals(0, ApplicationSharedPreferences.getMsgReceiveStatus(setting));
        click(setting, R.id.id_linearlayout_account_login_out);
        started(setting, LoginActivity.class);
        assertTrue(setting.isFinishing());
        // Logging out must finish both the settings screen and the main screen beneath it, start
        // login and clear the saved user.
        assertTrue(main.isFinishing());
        assertNull(new AccountFileOp().getUserInfo());
    }

    @Test
    public void aboutShowsTheVersionUpdatesAndSendsFeedback() {
        // Clears the static status first, so the wait below sees the check made by this login and
        // not a value left over from an earlier test.
        AppUpdateCheckHandler.status = null;
        MainActivity main = myTab(signIn(MOBILE, PASSWORD));
        await(() -> "0".equals(AppUpdateCheckHandler.status));
        // Overwrites the check result by hand so the about screen behaves as if an update exists,
        // with its apk served by the test server.
        AppUpdateCheckHandler.status = "1";
        AppUpdateCheckHandler.updateContent = "新版本";
        AppUpdateCheckHandler.url = PotServer.shared().address() + "/files/pot.apk";
        click(main, R.id.id_relativelayout_account_about);
        AboutBbcActivity about = next(main, AboutBbcActivity.class);
        assertEquals("Potv1.0", text(about, R.id.id_textview_about_version));
        assertTrue(shown(about, R.id.id_iv_update_flag));
        opensPage(about, R.id.id_ll_company_introduce, HttpPostOp.URL_gsjs);

        click(about, R.id.id_ll_app_update);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_dialog_bottom_positiveButton).performClick();
        // The confirm button starts ApkDownloadServer as a service; the test reads it from the
        // application's shadow and checks that the apk url is passed as the url extra.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ApkDownloadServer.class.getName(), download.getComponent().getClassName());
        assertEquals(AppUpdateCheckHandler.url, download.getStringExtra("url"));

        click(about, R.id.id_ll_question);
        TSJYActivity feedback = next(about, TSJYActivity.class);
        type(feedback, R.id.id_et_content, "希望增加存钱提醒");
        type(feedback, R.id.id_et_phone, "13800000001");
        click(feedback, R.id.id_tv_ok);
        // The success toast comes from the server's answer, after which the feedback screen
        // finishes.
        awaitToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }
}
