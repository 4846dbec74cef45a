/*
 * Wraps the caller's adapter so each row is a SwipeMenuLayout whose menu the creator builds once,
 * and it watches every touch in both intercept and touch handling. A horizontal drag past the
 * touch slop turns into a swipe that slides the row under the finger, and on release the row snaps
 * open or shut. At most one row stays open; it closes when a press lands elsewhere. Vertical drags
 * are left to the list's own scrolling.
 */
package com.lorvirel.pot.common.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/** A list whose rows slide left to show the menu the creator fills; a tap on a menu button is reported. */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/**
	 * The state is NONE until the first move past the slop decides. SCROLL then lasts until the
	 * next press, so a vertical drag never turns into a swipe midway.
	 */
	private static final int NONE = 0, SWIPE = 1, SCROLL = 2;

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private final int slop;
	private int touchState;
	private float downX, downY;
	private int downOffset;
	private SwipeMenuLayout touchRow;
	/**
	 * The row left open by the last swipe. It is closed when a press lands on any other row or off
	 * the rows.
	 */
	private SwipeMenuLayout openRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	void menuItemClicked(SwipeMenuLayout row, SwipeMenu menu, int index) {
		if (onMenuItemClickListener != null) {
			onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
		}
		// A menu tap always closes its row after the listener runs.
		row.setOffset(0);
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(new WrapperListAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				SwipeMenuLayout row;
				if (convertView instanceof SwipeMenuLayout) {
					row = (SwipeMenuLayout) convertView;
					// A reused row keeps its menu, hands its old content back as convertView, and
					// is then closed so it never shows open with new data.
					row.setContent(adapter.getView(position, row.content, parent));
					row.setOffset(0);
				} else {
					// The creator runs once per new row view, not once per position.
					SwipeMenu menu = new SwipeMenu();
					if (menuCreator != null) {
						menuCreator.create(menu);
					}
					row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu,
							SwipeMenuListView.this);
				}
				row.position = position;
				return row;
			}

			@Override
			public ListAdapter getWrappedAdapter() {
				return adapter;
			}

			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public boolean hasStableIds() {
				return adapter.hasStableIds();
			}

			@Override
			public int getItemViewType(int position) {
				// There is only one view type, so every recycled view handed back is a
				// SwipeMenuLayout.
				return 0;
			}

			@Override
			public int getViewTypeCount() {
				return 1;
			}

			@Override
			public boolean isEmpty() {
				return adapter.isEmpty();
			}

			@Override
			public boolean areAllItemsEnabled() {
				return adapter.areAllItemsEnabled();
			}

			@Override
			public boolean isEnabled(int position) {
				return adapter.isEnabled(position);
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handle(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return handle(ev) || super.onTouchEvent(ev);
	}

	/** True while a row is being swiped: the event then belongs to the swipe alone. */
	private boolean handle(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			touchState = NONE;
			// pointToPosition gives -1 off the rows, and getChildAt then yields null. touchRow is
			// then null and no swipe can start.
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
			if (openRow != null && openRow != touchRow) {
				openRow.setOffset(0);
				openRow = null;
			}
			// Dragging an already open row continues from its open offset.
			downOffset = touchRow == null ? 0 : touchRow.getOffset();
			return false;
		case MotionEvent.ACTION_MOVE:
			if (touchState == NONE && touchRow != null) {
				float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
				// The vertical test comes first, so a diagonal past the slop on both axes counts
				// as a scroll.
				if (dy > slop) {
					touchState = SCROLL;
				} else if (dx > slop) {
					touchState = SWIPE;
					requestDisallowInterceptTouchEvent(true);
					// The list's own handling is cancelled so it drops any pending press, click or
					// scroll.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (touchState == SWIPE) {
				// Dragging left raises the offset: from offset 0, moving the finger from 500 to
				// 380 gives 120.
				touchRow.setOffset(downOffset + (int) (downX - ev.getX()));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (touchState == SWIPE) {
				touchState = NONE;
				// Passing half the menu opens it fully: with a menu of 200, 120 snaps to 200 and
				// 90 snaps to 0.
				boolean open = touchRow.getOffset() > touchRow.menuWidth() / 2;
				touchRow.setOffset(open ? touchRow.menuWidth() : 0);
				openRow = open ? touchRow : null;
				return true;
			}
			return false;
		}
		return false;
	}
}
