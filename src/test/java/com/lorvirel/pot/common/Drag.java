/*
 * Simulates a straight finger drag on a view: one down event, then ten evenly spaced moves 10 ms
 * apart, then an up at the end point 110 ms after the down.
 */
package com.lorvirel.pot.common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger drag from one point to another, in ten moves. */
public final class Drag {

	private Drag() {
	}

	public static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			// Move i puts the finger i tenths of the way along. For example, a drag from y 400 to
			// y 50 is at y 225 on move 5.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
