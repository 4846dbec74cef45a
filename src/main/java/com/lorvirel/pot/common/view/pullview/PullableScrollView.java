/*
 * Lets a ScrollView start a pull only at scroll 0 or at its bottom, and passes every scroll change
 * on to an optional listener.
 */
package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that can be pulled at its top and bottom and reports its scrolling. */
public class PullableScrollView extends ScrollView implements Pullable {

	public interface ScrollListener {
		void scrollChanged(int l, int t, int oldl, int oldt);
	}

	private ScrollListener scrollListener;

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Called after the ScrollView has updated, with the new and old positions in pixels.
			scrollListener.scrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// The bottom is reached when the scroll equals the child's height minus the view's height;
		// e.g. a 2000 px child in an 800 px view can be pulled up at 1200. With no child it can
		// always be pulled up.
		return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
