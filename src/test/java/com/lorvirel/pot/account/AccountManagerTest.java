/*
 * Checks WeChat login and the mobile and WeChat bindings in the account manager, driving screens
 * through Jobs against the PotServer backend. NAME_ASCENDING runs the a_, b_ and c_ methods in
 * that order. The c_ test relies on it: by then the WeChat account used in a_ has a user, so
 * binding it again is refused. After each test, Jobs.reset waits out requests and clears listeners
 * and the static state of the helpers and screens.
 */
package com.lorvirel.pot.account;

import static com.lorvirel.pot.account.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.view.AccountManagerActivity;
import com.lorvirel.pot.pot.account.view.BindMobileActivity;
import com.lorvirel.pot.pot.account.view.BindMobileSetPasswordActivity;
import com.lorvirel.pot.pot.account.view.ChangeMobileActivity;
import com.lorvirel.pot.pot.account.view.ChangeMobileCheckPasswordActivity;
import com.lorvirel.pot.pot.account.view.SettingActivity;
import com.lorvirel.pot.pot.login.view.LoginActivity;
import com.lorvirel.pot.pot.main.MainActivity;
import com.lorvirel.pot.pot.piggy.view.NoPigMengchengActivity;
import com.lorvirel.pot.server.PotServer;
import com.lorvirel.pot.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * WeChat login and the account manager's bindings. The WeChat stand-in has one WeChat account, so
 * the order matters: the first test's WeChat login creates its user, which a later bind must refuse.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountManagerTest {

    @BeforeClass
    public static void server() {
        // Makes sure the backend exists before the first test runs.
        PotServer.shared();
    }

    @After
    public void tearDown() {
        reset();
    }

    private static AccountManagerActivity accountManager(MainActivity main) {
        // Path to the account manager: the settings row on the "my" tab, then the account manager
        // row in settings.
        click(main, R.id.id_relativelayout_account_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.id_rl_account_manager);
        return next(setting, AccountManagerActivity.class);
    }

    @Test
    public void a_weChatLoginOpensTheMainScreenAndItsUserBindsAMobile() {
        LoginActivity login = start(LoginActivity.class);
        // The login button starts WXEntryActivity, built here from its Intent. The login screen
        // finishes once the WeChat login has been answered.
        click(login, R.id.id_linearlayout_login_btn);
        next(login, WXEntryActivity.class);
        await(login::isFinishing);
        MainActivity main = myTab(login);
        // The new WeChat user has no piggy bank, so the first-time overlay must have been started
        // as well.
        started(login, NoPigMengchengActivity.class);
        AccountManagerActivity manager = accountManager(main);
        // Before binding, the row offers to set up a mobile login account.
        assertEquals("手机号码登录账号", text(manager, R.id.id_tv_mobile_login));

        click(manager, R.id.id_rl_mobile);
        BindMobileActivity bind = next(manager, BindMobileActivity.class);
        sendCode(bind, "13700000401");
        // The SMS code is read back from the backend, as a user would read it from the message.
        type(bind, R.id.id_et_smscode, PotServer.shared().lastSmsCode("13700000401"));
        click(bind, R.id.id_tv_ok);
        await(bind::isFinishing);
        // The password screen is started for a result on the manager's behalf, so its Intent is
        // taken from the manager's shadow. The result is later handed back by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(manager).getNextStartedActivityForResult();
        BindMobileSetPasswordActivity password = start(BindMobileSetPasswordActivity.class, forResult.intent);
        type(password, R.id.id_et_password, "abc12345");
        type(password, R.id.id_et_password2, "abc12345");
        click(password, R.id.id_tv_ok);
        await(password::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        // Robolectric does not route the result between the two screens, so it is given to the
        // manager directly. The row then offers to change the mobile and shows the bound number.
        shadowOf(manager).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("修改手机号码登录账户", text(manager, R.id.id_tv_mobile_login));
        assertEquals("13700000401", text(manager, R.id.id_tv_mobile_name));
    }

    @Test
    public void b_changeMobileChecksThePasswordThenAsksToLogInAgain() {
        // A number of its own for this test, so the account does not clash with other tests.
        newAccount("13700000402", "abc12345");
        AccountManagerActivity manager = accountManager(myTab(signIn("13700000402", "abc12345")));
        click(manager, R.id.id_rl_mobile);
        ChangeMobileCheckPasswordActivity check = next(manager, ChangeMobileCheckPasswordActivity.class);
        assertEquals("13700000402", text(check, R.id.id_tv_mobile));
        // A wrong password must first produce the wrong-password toast while the check screen
        // stays open.
        type(check, R.id.id_et_password, "abc99999");
        click(check, R.id.id_tv_ok);
        awaitToast("密码错误");
        type(check, R.id.id_et_password, "abc12345");
        click(check, R.id.id_tv_ok);
        await(check::isFinishing);
        ChangeMobileActivity change = next(check, ChangeMobileActivity.class);
        sendCode(change, "13700000403");
        type(change, R.id.id_et_smscode, PotServer.shared().lastSmsCode("13700000403"));
        click(change, R.id.id_tv_ok);
        // Changing the mobile logs the user out: the login screen is started and the stored user
        // is cleared.
        awaitToast("修改成功，请重新登录");
        started(change, LoginActivity.class);
        assertNull(new AccountFileOp().getUserInfo());
    }

    @Test
    public void c_aWeChatBoundToAnotherAccountIsRefused() {
        newAccount("13700000404", "abc12345");
        AccountManagerActivity manager = accountManager(myTab(signIn("13700000404", "abc12345")));
        // The WeChat account already belongs to the user made in a_, so the backend refuses and
        // the row still offers to bind.
        click(manager, R.id.id_rl_wx);
        next(manager, WXEntryActivity.class);
        awaitToast("该微信已绑定其他账号");
        assertEquals("去绑定", text(manager, R.id.id_tv_wx_banding));
    }
}
