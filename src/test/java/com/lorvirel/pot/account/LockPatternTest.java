/*
 * Drives the gesture-lock screens through the shared Jobs helpers and checks what ends up in
 * AccountFileOp. The setup test draws a short pattern and then the same four-cell pattern twice.
 * The check test saves a pattern first, then draws a wrong one and a right one on LockActivity.
 * The forget test binds an ID number to the stored user before LockForgetActivity compares a typed
 * number with it. All tests write to the same account store, so each one relies on the reset that
 * runs after it.
 */
package com.lorvirel.pot.account;

import static com.lorvirel.pot.account.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.account.view.LockActivity;
import com.lorvirel.pot.pot.account.view.LockForgetActivity;
import com.lorvirel.pot.pot.account.view.LockPatternView;
import com.lorvirel.pot.pot.account.view.LockSetupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gesture password: set it (twice, at least 4 points), check it, and reset it with the ID card number. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {

    /**
     * Runs Jobs.reset after every test, because aSecondPatternThatDiffersIsRefused asserts that no
     * pattern is stored, and a pattern left by another test would break that.
     */
    @After
    public void tearDown() {
        reset();
    }

    @Test
    public void setPatternTwiceSavesItAndTurnsTheLockOn() {
        LockSetupActivity setup = start(LockSetupActivity.class);
        LockPatternView pad = setup.findViewById(R.id.lock_pattern_set);
        // This pattern has three cells, one fewer than the minimum, so the screen shows the
        // too-short message and waits for a new first pattern.
        draw(pad, "012");
        assertEquals(setup.getString(R.string.STR_ACCOUNT_incorrect_too_short), text(setup, R.id.id_tv_message));
        draw(pad, "0125");
        assertEquals(setup.getString(R.string.STR_ACCOUNT_lockpattern_again), text(setup, R.id.id_tv_message));
        // These are the same four cells as the first attempt, so setup saves them and finishes,
        // and the stored pattern is the drawn cell string unchanged.
        draw(pad, "0125");
        assertTrue(setup.isFinishing());
        AccountFileOp store = new AccountFileOp();
        assertEquals("0125", store.getPatternPwd());
        assertTrue(store.getSwitchPattern());
    }

    @Test
    public void aSecondPatternThatDiffersIsRefused() {
        LockSetupActivity setup = start(LockSetupActivity.class);
        LockPatternView pad = setup.findViewById(R.id.lock_pattern_set);
        draw(pad, "0125");
        // This differs from the first pattern only in its last cell, which is enough for it to be
        // refused and for nothing to be saved.
        draw(pad, "0124");
        assertEquals("两次密码不一致！", text(setup, R.id.id_tv_message));
        assertFalse(setup.isFinishing());
        assertEquals("", new AccountFileOp().getPatternPwd());
    }

    @Test
    public void checkRefusesAWrongPatternAndPassesTheSavedOne() {
        // Saves the pattern straight to the store, so the check screen has something to compare
        // against without running setup.
        new AccountFileOp().savePatternPwd("36785");
        LockActivity lock = start(LockActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra("isSetting", true));
        LockPatternView pad = lock.findViewById(R.id.lock_pattern);
        // This is the saved pattern minus its last cell, and a prefix must not pass.
        draw(pad, "3678");
        assertEquals("密码不正确！", text(lock, R.id.id_tv_message));
        assertFalse(lock.isFinishing());
        draw(pad, "36785");
        assertTrue(lock.isFinishing());
        assertEquals(LockActivity.RESULT_CODE_ok, shadowOf(lock).getResultCode());
    }

    @Test
    public void forgetAsksForTheBoundIdCardThenOpensSetup() {
        User user = new User();
        user.setIdNo("110101198001010029");
        new AccountFileOp().saveUserInfo(user);
        LockForgetActivity forget = start(LockForgetActivity.class);
        // This number differs from the bound one only in its last two characters, so the screen
        // has to stay open.
        type(forget, R.id.id_edittext_forget_ppwd_idcord, "11010119800101003X");
        click(forget, R.id.id_linearlayout_forget_btn);
        assertFalse(forget.isFinishing());
        type(forget, R.id.id_edittext_forget_ppwd_idcord, "110101198001010029");
        click(forget, R.id.id_linearlayout_forget_btn);
        started(forget, LockSetupActivity.class);
        assertTrue(forget.isFinishing());
    }
}
