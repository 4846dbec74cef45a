/*
 * Scales a decimal amount string by a factor picked by age from a fixed table, then rounds the
 * result to two places.
 */
package com.lorvirel.pot.common.util;

import java.math.BigDecimal;

public class PotUtil {
    static BigDecimal[] calSum_arr_multiple = {
    		new BigDecimal(2), new BigDecimal("1.922"), new BigDecimal("1.848"), new BigDecimal("1.776"),
    		new BigDecimal("1.707"), new BigDecimal("1.641"), new BigDecimal("1.577"), new BigDecimal("1.516"),
    		new BigDecimal("1.458"), new BigDecimal("1.401"), new BigDecimal("1.347"), new BigDecimal("1.295"),
    		new BigDecimal("1.201"), new BigDecimal("1.161"), new BigDecimal("1.122"), new BigDecimal("1.084")
    	};
    
    public static String getCalSumBySum(int age, String preSum) {
    	BigDecimal sum = new BigDecimal(preSum);
    	// age indexes the 16-entry table, so only 0 to 15 work. For example, age 1 with 100 gives
    	// 192.200, which the divide by 1 sets to scale 2 half-up as 192.20.
    	BigDecimal calSum = sum.multiply(calSum_arr_multiple[age]);
    	BigDecimal divide = new BigDecimal(1);
    	return calSum.divide(divide, 2, BigDecimal.ROUND_HALF_UP).toString();
    }
    
}
