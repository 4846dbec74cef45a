/*
 * Measures a grid at the full height of its rows, as NoScrollGridView does. isOnMeasure records
 * whether the latest pass was a measure that no layout has followed yet.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A full-height grid that tells its adapter when a pass only measures. */
public class NormalGridView extends GridView {

	/**
	 * True from onMeasure until the next onLayout, so code that builds item views can tell a
	 * measure-only pass from a real one.
	 */
	public boolean isOnMeasure;

	public NormalGridView(Context context) {
		super(context);
	}

	public NormalGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isOnMeasure = true;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isOnMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
