/*
 * Replaces the parent's height spec with an AT_MOST cap of 160dp in pixels, so the grid sizes to
 * its rows up to that cap.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid as tall as its rows, but no taller than 160dp. */
public class MaxHeightGridView extends GridView {

	public MaxHeightGridView(Context context) {
		super(context);
	}

	public MaxHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At density 3.0 the cap is 480px.
		int max = (int) (160 * getResources().getDisplayMetrics().density);
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST));
	}
}
