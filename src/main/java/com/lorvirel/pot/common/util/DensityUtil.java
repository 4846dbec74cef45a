/*
 * Converts dp values with the app context's display metrics, rounding to the nearest int by adding
 * 0.5 before the cast.
 */
package com.lorvirel.pot.common.util;

import com.lorvirel.pot.pot.main.MainApplication;

public class DensityUtil {

	public static int dip2px(float dpValue) {
		float scale = MainApplication.context.getResources().getDisplayMetrics().density;
		// At density 2.0, 10dp gives 20.5, cast to 20.
		return (int) (dpValue * scale + 0.5f);
	}

	/** The sp size that shows as large as dpValue dp. */
	public static int dp2sp(float dpValue) {
		float scale = MainApplication.context.getResources().getDisplayMetrics().density;
		float fontScale = MainApplication.context.getResources().getDisplayMetrics().scaledDensity;
		// Density 2.0 with scaledDensity 2.4: 10dp gives 8.33 + 0.5, cast to 8.
		return (int) (dpValue * scale / fontScale + 0.5f);
	}
}
