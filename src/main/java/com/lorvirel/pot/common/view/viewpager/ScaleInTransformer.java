/*
 * ViewPager calls transformPage for each page with its offset from the current page. The scale
 * falls linearly from 1 at 0 to 0.85 at a distance of 1 or more.
 */
package com.lorvirel.pot.common.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Shrinks the pages beside the current one. */
public class ScaleInTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		// E.g. position 0.5 gives 0.85 + 0.15 × 0.5 = 0.925.
		float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.min(1, Math.abs(position)));
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
