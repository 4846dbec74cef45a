/*
 * Walks the registration and lost-password flows against the shared PotServer, reading each SMS
 * code the server recorded instead of receiving a real message. Registration spans screens that
 * MobileLoginActivity ties together through activity results. The test builds the password screen
 * and delivers its result by hand, because Robolectric does not run the activity stack. The
 * lost-password screen reveals its sections one after another, each after the server accepts the
 * step before it.
 */
package com.lorvirel.pot.account;

import static com.lorvirel.pot.account.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.login.view.MobileLoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.NoPigMengchengActivity;
import com.lorvirel.pot.pot.register.view.RegisterActivity;
import com.lorvirel.pot.pot.register.view.RegisterSetPasswordActivity;
import com.lorvirel.pot.pot.register.view.WJMMActivity;
import com.lorvirel.pot.server.PotServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Register a new mobile (SMS code, password twice, then automatic login) and find a lost password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

    /**
     * Gets the shared server before any test sends a request.
     */
    @BeforeClass
    public static void server() {
        PotServer.shared();
    }

    @After
    public void tearDown() {
        reset();
    }

    /**
     * Opens login and taps the mobile-login link, returning the screen that holds the register and
     * lost-password links.
     */
    private MobileLoginActivity mobileLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.id_tx_mobile_login);
        return next(login, MobileLoginActivity.class);
    }

    @Test
    public void registerThenLogInAutomatically() {
        String mobile = "13700000101";
        MobileLoginActivity mobileLogin = mobileLoginScreen();
        click(mobileLogin, R.id.id_tx_register);
        RegisterActivity register = next(mobileLogin, RegisterActivity.class);
        // The OK button is disabled before any code has been sent.
        assertFalse(register.findViewById(R.id.id_tv_ok).isEnabled());
        sendCode(register, mobile);
        type(register, R.id.id_et_smscode, PotServer.shared().lastSmsCode(mobile));
        click(register, R.id.id_tv_ok);
        // Checking the code is answered by the server, so the test waits for the screen to finish.
        await(register::isFinishing);

        // Takes mobileLogin's pending request with request code 2 and builds the password screen
        // from its intent by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(mobileLogin).getNextStartedActivityForResult();
        assertEquals(2, forResult.requestCode);
        RegisterSetPasswordActivity setPassword = start(RegisterSetPasswordActivity.class, forResult.intent);
        type(setPassword, R.id.id_et_password, "abc12345");
        type(setPassword, R.id.id_et_password2, "abc12345");
        click(setPassword, R.id.id_tv_ok);
        await(setPassword::isFinishing);
        Intent result = shadowOf(setPassword).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());

        // Hands the OK result back to mobileLogin, which then logs in and must open the main
        // screen and the no-pig guide screen.
        shadowOf(mobileLogin).receiveResult(forResult.intent, Activity.RESULT_OK, result);
        await(mobileLogin::isFinishing);
        started(mobileLogin, MainActivity.class);
        started(mobileLogin, NoPigMengchengActivity.class);
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        RegisterActivity register = start(RegisterActivity.class);
        sendCode(register, "13700000102");
        // This is a code that cannot match the one that was sent.
        type(register, R.id.id_et_smscode, "000000x");
        click(register, R.id.id_tv_ok);
        awaitToast("验证码输入错误");
        assertFalse(register.isFinishing());
    }

    /** The seeded account has name and ID card on file, so the server asks for them; the password stays the same. */
    @Test
    public void forgotPasswordChecksMobileAndIdentityThenResets() {
        MobileLoginActivity mobileLogin = mobileLoginScreen();
        click(mobileLogin, R.id.id_tx_wjmm);
        WJMMActivity wjmm = next(mobileLogin, WJMMActivity.class);
        sendCode(wjmm, MOBILE);
        type(wjmm, R.id.id_et_smscode, PotServer.shared().lastSmsCode(MOBILE));
        click(wjmm, R.id.id_tv_ok);
        // Each section appears only after the server accepts the step before it, so the test waits
        // for it to be shown.
        await(() -> shown(wjmm, R.id.id_ll_check_info));
        type(wjmm, R.id.id_et_name, "张丽");
        type(wjmm, R.id.id_et_no, "110101198001010029");
        click(wjmm, R.id.id_tv_ok);
        await(() -> shown(wjmm, R.id.id_rl_reset_password));
        // Typing the same PASSWORD keeps the seeded account usable by other tests that sign in
        // with it.
        type(wjmm, R.id.id_et_password, PASSWORD);
        type(wjmm, R.id.id_et_password2, PASSWORD);
        click(wjmm, R.id.id_tv_ok);
        awaitToast("密码找回成功！");
        assertTrue(wjmm.isFinishing());
    }
}
