/*
 * Feeds every touch event through a DragDirection and, on the move that decides a gesture, calls
 * upAndDown or leftAndRight once. The event then goes to the pager unchanged, so paging still
 * works.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A ViewPager that tells its listener whether each drag goes up/down or left/right. */
public class CustomViewPager extends ViewPager {

	public interface CutomViewPagerTouchListener {
		void upAndDown();

		void leftAndRight();
	}

	private CutomViewPagerTouchListener listener;
	private final DragDirection direction;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The system touch slop is the distance a finger must move before the direction is judged.
		direction = new DragDirection(ViewConfiguration.get(context).getScaledTouchSlop());
	}

	public void setCutomViewPagerTouchListener(CutomViewPagerTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int d = direction.track(ev);
		if (listener != null && d == DragDirection.VERTICAL) {
			listener.upAndDown();
		} else if (listener != null && d == DragDirection.HORIZONTAL) {
			listener.leftAndRight();
		}
		return super.dispatchTouchEvent(ev);
	}
}
