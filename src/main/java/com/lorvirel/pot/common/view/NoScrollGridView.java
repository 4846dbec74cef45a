/*
 * Lets a grid sit inside a scrolling parent by measuring it with an unbounded height, so it lays
 * out every row instead of scrolling itself. setItemWidth is a separate static helper that works
 * on any GridView.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid as tall as all its rows, for use inside a scrolling parent. */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is a huge bound that still fits in a MeasureSpec's size bits.
		// With AT_MOST, the GridView takes the full height of all its rows.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/** Columns (3 when null) a quarter of the screen width wide. */
	public static void setItemWidth(Context context, GridView gridView, Integer numColumns) {
		gridView.setNumColumns(numColumns == null ? 3 : numColumns);
		// The width is a quarter of the screen whatever numColumns is; e.g. a 1080 px wide screen
		// gives 270 px columns.
		gridView.setColumnWidth(context.getResources().getDisplayMetrics().widthPixels / 4);
	}
}
