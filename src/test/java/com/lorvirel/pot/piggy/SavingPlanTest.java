/*
 * Opens the saving-plan screen for the seeded pot V1. One test submits a monthly amount and sees
 * it come back on the refreshed user; the other sets a total below the pot's current sum and sees
 * it refused on the screen.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import com.lorvirel.pot.R;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.piggy.entiry.Pot;
import com.lorvirel.pot.pot.piggy.view.SavingPlanActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavingPlanTest {

    @Before
    public void login() {
        Piggy.loginSeeded();
    }

    @After
    public void reset() {
        com.lorvirel.pot.Settle.all();
    }

    private SavingPlanActivity open() {
        Pot pot = Piggy.pot();
        // Started for a result with request code 3, so the screen's result code can be read from
        // its shadow once it closes.
        return Piggy.launch(SavingPlanActivity.class, h -> SavingPlanActivity.gotoActivityForResult(h, pot, 3));
    }

    @Test
    public void aMonthlyPlanIsSubmittedAndComesBackWithTheUser() {
        SavingPlanActivity a = open();
        ((EditText) a.findViewById(R.id.id_et_piggy_saving_plan_month_amount)).setText("800");
        a.findViewById(R.id.id_linearlayout_saving_plan_submit).performClick();
        Piggy.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("提交成功", Piggy.toast());
        // The screen closes on the server's answer, but the cached user holds the old plan until
        // refreshUser fetches it again.
        Piggy.refreshUser();
        assertEquals("800", Piggy.pot().getPlanAddMoney());
    }

    @Test
    public void aTotalBelowTheCurrentSumIsRefused() {
        SavingPlanActivity a = open();
        EditText total = a.findViewById(R.id.id_et_piggy_saving_plan_amount);
        total.setText("1");
        // Typing a total recomputes the monthly field, and a total of 1 gives 0.
        assertEquals("0", ((EditText) a.findViewById(R.id.id_et_piggy_saving_plan_month_amount)).getText().toString());
        a.findViewById(R.id.id_linearlayout_saving_plan_submit).performClick();
        // The refusal is checked before any request, so the toast is there right after the click
        // and the screen stays open.
        assertEquals("您的存钱规划低于当前可领取金额，再设高一点吧！", Piggy.toast());
        assertFalse(a.isFinishing());
    }
}
