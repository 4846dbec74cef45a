/*
 * Runs the login screens against the shared PotServer and checks what the app stores and opens. A
 * successful mobile login must start the main screen and the guide screen and save the server's
 * user profile. A wrong password produces a toast and starts nothing. The invitation-code panel
 * looks up the inviter and keeps the code in LoginActivity.
 */
package com.lorvirel.pot.account;

import static com.lorvirel.pot.account.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.login.view.MobileLoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.HavePigMengchengActivity1;
import com.lorvirel.pot.server.PotServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login screens: mobile and password, invitation code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Gets the shared server before any test runs, so it exists before a screen sends its first
     * request.
     */
    @BeforeClass
    public static void server() {
        PotServer.shared();
    }

    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void mobileLoginLoadsTheUserAndOpensTheMainScreenWithTheGuide() {
        MobileLoginActivity screen = signIn(MOBILE, PASSWORD);
        // One login must start both the main screen and the guide screen.
        started(screen, MainActivity.class);
        started(screen, HavePigMengchengActivity1.class);
        assertEquals("小明妈妈", new AccountFileOp().getUserInfo().getNickName());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_tx_mobile_login);
        MobileLoginActivity screen = next(login, MobileLoginActivity.class);
        type(screen, R.id.id_et_mobile, MOBILE);
        type(screen, R.id.id_et_password, "wrong123");
        click(screen, R.id.id_tv_ok);
        // The refusal comes back from the server later, so the test waits for the toast instead of
        // reading it at once.
        awaitToast("手机号或密码错误");
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void invitationCodeShowsTheInviter() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_textview_login_code_btn);
        assertTrue(shown(login, R.id.id_ll_login_invitation_code));
        type(login, R.id.id_edittext_login_invitation, "888888");
        click(login, R.id.id_textview_login_confirm);
        // The inviter label is filled in only after the server answers, so the test polls it; by
        // then the panel is expected to be closed and the code kept in a static field.
        await(() -> text(login, R.id.id_textview_login_inviation_name).equals("邀请人:小明妈妈"));
        assertEquals("888888", LoginActivity.invieCode);
        assertFalse(shown(login, R.id.id_ll_login_invitation_code));
    }
}
