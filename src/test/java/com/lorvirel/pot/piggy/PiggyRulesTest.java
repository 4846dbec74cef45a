/*
 * Checks the conversions between a monthly amount and a plan total in SavingPlanActivity, and the
 * age factor PotUtil applies to a sum. All dates are fixed, so nothing depends on today.
 */
package com.lorvirel.pot.piggy;

import static org.junit.Assert.assertEquals;

import com.lorvirel.pot.common.util.PotUtil;
import com.lorvirel.pot.pot.piggy.view.SavingPlanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The amount rules the saving plan and save screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PiggyRulesTest {

    @Test
    public void monthlyAndTotalAmountsConvertBothWays() {
        // born 2014-06, now 2026-06: age 12, 12 months at each factor 1.201, 1.161, 1.122, 1.084
        assertEquals(5481, SavingPlanActivity.planMonth2PlanAmount(0, 100, 2014, 6, 2026, 6));
        assertEquals(1000 + 5481, SavingPlanActivity.planMonth2PlanAmount(1000, 100, 2014, 6, 2026, 6));
        // The reverse is given 5482 above the 1000: 5482 / 54.816 is just over 100, while 5481
        // would fall just under it.
        assertEquals(100, SavingPlanActivity.planAmount2PlanMonth(1000, 1000 + 5482, 2014, 6, 2026, 6));
        // two months before the birthday only those months count at age 11's factor 1.295
        assertEquals((int) (200 * 1.295 + 12 * 100 * (1.201 + 1.161 + 1.122 + 1.084)),
                SavingPlanActivity.planMonth2PlanAmount(0, 100, 2014, 6, 2026, 4));
        // A total under the starting sum gives 0 months, and a birth date after the current date
        // gives a total of 0.
        assertEquals(0, SavingPlanActivity.planAmount2PlanMonth(5000, 4000, 2014, 6, 2026, 6));
        assertEquals(0, SavingPlanActivity.planMonth2PlanAmount(0, 100, 2027, 1, 2026, 6));
    }

    @Test
    public void theEstimateAtSixteenGrowsByTheFactorOfTheAge() {
        // The factor is 2 at age 0, 1.295 at 11 and 1.084 at 15, and the result always keeps two
        // decimals.
        assertEquals("2000.00", PotUtil.getCalSumBySum(0, "1000"));
        assertEquals("129.50", PotUtil.getCalSumBySum(11, "100"));
        assertEquals("108.40", PotUtil.getCalSumBySum(15, "100"));
        assertEquals("7.89", PotUtil.getCalSumBySum(6, "5")); // 7.885 rounds half up
    }
}
