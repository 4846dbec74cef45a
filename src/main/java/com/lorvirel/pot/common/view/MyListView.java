/*
 * Measures all rows at full height and keeps isonMeasure true from each measure pass until the
 * next layout.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A full-height list that tells its adapter when a pass only measures. */
public class MyListView extends ListView {

	/**
	 * An adapter can read this in getView to tell measuring calls from ones whose views get laid
	 * out.
	 */
	public boolean isonMeasure;

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isonMeasure = true;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isonMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
