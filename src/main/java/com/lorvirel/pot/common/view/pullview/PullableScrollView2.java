package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView whose pulling can be switched off (while a child is dragged sideways). With
 * setNoPullUp(true) a pull-up does not wait for the content's bottom edge.
 */
public class PullableScrollView2 extends ScrollView implements Pullable {

	public interface ScrollListener {
		void scrollChanged(int l, int t, int oldl, int oldt);
	}

	private ScrollListener scrollListener;
	private boolean pullDown = true;
	private boolean pullUp = true;
	private boolean noPullUp;

	public PullableScrollView2(Context context) {
		super(context);
	}

	public PullableScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void setPullable(boolean pullDown, boolean pullUp) {
		this.pullDown = pullDown;
		this.pullUp = pullUp;
	}

	public void setNoPullUp(boolean noPullUp) {
		this.noPullUp = noPullUp;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.scrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean canPullDown() {
		return pullDown && getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return pullUp && (noPullUp || getChildCount() == 0
				|| getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight());
	}
}
