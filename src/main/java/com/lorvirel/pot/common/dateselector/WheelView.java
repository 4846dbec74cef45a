/*
 * A vertical picker drawn by hand. On every frame it fills an off-screen LinearLayout with adapter
 * views around currentItem, lays that layout out and draws it shifted by the drag offset, then
 * marks the centre slot with two lines. Touch moves scrollingOffset, and each half item crossed
 * steps currentItem and fires the listeners through setCurrentItem. The row height comes from
 * measuring item 0 once and stays cached until a new adapter is set.
 */
package com.lorvirel.pot.common.dateselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Shows five items of an adapter around the current one; dragging it up or down picks another. */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter adapter;
	private int currentItem;
	/**
	 * Pixels the items are dragged down from rest. It is kept within one row either way and reset
	 * to 0 on release.
	 */
	private int scrollingOffset;
	private int itemHeight;
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final LinearLayout itemsLayout;
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// The index is clamped into 0..count-1, so -3 selects 0. Listeners hear only real changes,
		// with the old and new index.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// Item 0 is measured unconstrained once. The height stays 0 while there is no adapter or
		// it is empty, and that makes onDraw and onTouchEvent do nothing.
		if (itemHeight == 0 && adapter != null && adapter.getItemsCount() > 0) {
			View item = adapter.getItem(0, null, itemsLayout);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		if (h == 0) {
			return;
		}
		// Three slots on each side of the current one: one more than the five visible, so an item
		// half dragged in at an edge is already built.
		int half = VISIBLE_ITEMS / 2 + 1;
		itemsLayout.removeAllViews();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			itemsLayout.addView(i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, itemsLayout)
					: adapter.getEmptyItem(null, itemsLayout), new LinearLayout.LayoutParams(getWidth(), h));
		}
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
		int centerTop = (getHeight() - h) / 2;
		canvas.save();
		// The current item is child 3 of 7, at y = 3h in the layout, so this shift puts it at
		// centerTop plus the drag. With h 40 and a height of 200, centerTop is 80, the shift is 80
		// − 120 = −40, and the current row is drawn from 80 to 120.
		canvas.translate(0, centerTop + scrollingOffset - half * h);
		itemsLayout.draw(canvas);
		canvas.restore();
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int h = itemHeight();
		if (h == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += (int) (event.getY() - lastY);
			lastY = event.getY();
			// Dragging down past half an item steps to the previous one and re-bases the offset:
			// with h 40, an offset of 25 becomes −15 at currentItem − 1.
			while (scrollingOffset > h / 2 && currentItem > 0) {
				scrollingOffset -= h;
				setCurrentItem(currentItem - 1);
			}
			while (scrollingOffset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
				scrollingOffset += h;
				setCurrentItem(currentItem + 1);
			}
			scrollingOffset = Math.max(-h, Math.min(h, scrollingOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps straight back to the current item.
			scrollingOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
