/*
 * Gives PullToRefreshLayout ScrollView content that can start a refresh pull at its top but never
 * a load-more pull.
 */
package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that can only be pulled down (to refresh). */
public class PullableScrollViewRefresh extends ScrollView implements Pullable {

	public PullableScrollViewRefresh(Context context) {
		super(context);
	}

	public PullableScrollViewRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// True only when scrolled fully to the top.
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return false;
	}
}
