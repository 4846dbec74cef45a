/*
 * Watches its own height to tell a listener when the soft keyboard likely opened or closed, and
 * reports the y of every touch-down before children see it.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Reports the soft keyboard opening and closing (from its height changes) and where touches start. */
public class CustomFrameLayout extends FrameLayout {

	public interface InputListener {
		void show();

		void hide();

		void downY(int y);
	}

	private InputListener listener;

	public CustomFrameLayout(Context context) {
		super(context);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInputListener(InputListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is not a keyboard change.
		if (listener == null || oldh == 0) {
			return;
		}
		// On a 1920px screen the threshold is 384px: shrinking from 1800 to 1000 reports show, and
		// growing back reports hide.
		int keyboard = getResources().getDisplayMetrics().heightPixels / 5;
		if (oldh - h > keyboard) {
			listener.show();
		} else if (h - oldh > keyboard) {
			listener.hide();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (listener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			listener.downY((int) ev.getY());
		}
		return super.dispatchTouchEvent(ev);
	}
}
