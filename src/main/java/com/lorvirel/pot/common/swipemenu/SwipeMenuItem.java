/*
 * Holds one menu button's look, which SwipeMenuLayout reads field by field when it builds a row.
 * Resource lookups happen inside the setters, so the context must resolve those ids at that
 * moment.
 */
package com.lorvirel.pot.common.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu. Background and title colour are resource ids. */
public class SwipeMenuItem {

	private final Context context;
	Drawable background;
	/**
	 * Button width in pixels; 0 unless set.
	 */
	int width;
	String title;
	int titleSize = 16;
	int titleColor = Color.BLACK;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(int resId) {
		background = context.getResources().getDrawable(resId);
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** In sp. */
	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int resId) {
		titleColor = context.getResources().getColor(resId);
	}
}
