/*
 * Adds switches to PullableScrollView's edge checks: setPullable can block either direction, and
 * setNoPullUp allows a pull up at any scroll position.
 */
package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullableScrollView whose pulling can be switched off (while a child is dragged sideways). With
 * setNoPullUp(true) a pull-up does not wait for the content's bottom edge.
 */
public class PullableScrollView2 extends PullableScrollView {

	private boolean pullDown = true;
	private boolean pullUp = true;
	private boolean noPullUp;

	public PullableScrollView2(Context context) {
		super(context);
	}

	public PullableScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullable(boolean pullDown, boolean pullUp) {
		this.pullDown = pullDown;
		this.pullUp = pullUp;
	}

	public void setNoPullUp(boolean noPullUp) {
		this.noPullUp = noPullUp;
	}

	@Override
	public boolean canPullDown() {
		return pullDown && super.canPullDown();
	}

	@Override
	public boolean canPullUp() {
		// pullUp false blocks pulling up even when noPullUp is set; noPullUp only skips the bottom
		// check.
		return pullUp && (noPullUp || super.canPullUp());
	}
}
