/*
 * Lays out all of an adapter's views in one LinearLayout inside a horizontal scroll view. The row
 * is rebuilt whenever the adapter reports a change through the registered observer. Touch events
 * pass through a DragDirection first, so the listener hears once per gesture whether the drag is
 * vertical or horizontal.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/** A horizontal row of an adapter's views that tells its listener the direction of each drag. */
public class HorizontialListView extends HorizontalScrollView {

	public interface HoriztionTouchListener {
		void upAndDown();

		void leftAndRight();
	}

	private final LinearLayout row;
	private final DragDirection direction;
	private ListAdapter adapter;
	private HoriztionTouchListener listener;
	/**
	 * Both change and invalidation rebuild the whole row.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontialListView(Context context) {
		this(context, null);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		addView(row);
		direction = new DragDirection(ViewConfiguration.get(context).getScaledTouchSlop());
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is detached first so its changes stop rebuilding this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must not be null.
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		row.removeAllViews();
		// Every item is created fresh with a null convertView; nothing is recycled.
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
	}

	public void setHoriztionTouchListener(HoriztionTouchListener listener) {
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
