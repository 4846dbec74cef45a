/*
 * Lets a ListView start a pull only when it is scrolled exactly to its top or bottom; setPullable
 * can switch each side off.
 */
package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

	private boolean pullDown = true;
	private boolean pullUp = true;

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullable(boolean pullDown, boolean pullUp) {
		this.pullDown = pullDown;
		this.pullUp = pullUp;
	}

	@Override
	public boolean canPullDown() {
		// An empty list can always be pulled down. Otherwise the first item must be position 0
		// with its top not above the list's top edge.
		return pullDown && (getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	@Override
	public boolean canPullUp() {
		if (!pullUp) {
			return false;
		}
		if (getChildCount() == 0) {
			return true;
		}
		int last = getLastVisiblePosition();
		// Child indexes count only visible rows, so the last row is found from the first visible
		// position. Its bottom must lie inside the list.
		return last == getCount() - 1
				&& getChildAt(last - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight();
	}
}
