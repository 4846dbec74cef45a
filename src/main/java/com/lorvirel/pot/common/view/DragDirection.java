/*
 * Compares each move's distance from the touch-down point against the slop and reports the larger
 * axis once, until the next ACTION_DOWN resets it.
 */
package com.lorvirel.pot.common.view;

import android.view.MotionEvent;

/** Decides once per gesture whether a drag is vertical or horizontal. */
class DragDirection {

	static final int NONE = 0;
	static final int VERTICAL = 1;
	static final int HORIZONTAL = 2;

	private final int slop;
	private float downX, downY;
	private boolean decided;

	DragDirection(int slop) {
		this.slop = slop;
	}

	/** Returns VERTICAL or HORIZONTAL on the move that decides the gesture, NONE otherwise. */
	int track(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			decided = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !decided) {
			float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
			if (dx > slop || dy > slop) {
				decided = true;
				// With slop 16, dx 20 and dy 10 give HORIZONTAL; equal distances also give
				// HORIZONTAL.
				return dy > dx ? VERTICAL : HORIZONTAL;
			}
		}
		return NONE;
	}
}
