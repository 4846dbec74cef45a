/*
 * Adds pull-to-refresh and load-more to a ListView. Touch moves drive a header state machine
 * (NONE, PULL, RELEASE, REFRESHING) that reveals the header by raising its negative top padding.
 * Releasing past the threshold calls onRefresh, and the header stays open until onRefreshComplete.
 * When scrolling stops on the last row, onLoad is called, and further loads wait for
 * onLoadComplete. setResultSize decides from each page's size whether more pages can load and
 * which footer text shows.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvirel.pot.R;

/** A list with a pull-down refresh header and a footer that loads the next page when the end is reached. */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	private static final int NONE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private final View header;
	private final View arrow;
	private final TextView tip;
	private final View refreshing;
	private final View loading;
	private final TextView more;
	private final TextView loadFull;
	private final TextView noData;
	private int headerHeight;
	private int state = NONE;
	/**
	 * -1 means no pull is being tracked; otherwise it is the y where the pull began.
	 */
	private float startY = -1;
	private boolean isLoading;
	private boolean isLoadFull;
	private int pageSize = 10;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;

	public AutoListView(Context context) {
		this(context, null);
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.listview_header, this, false);
		arrow = header.findViewById(R.id.arrow);
		tip = (TextView) header.findViewById(R.id.tip);
		refreshing = header.findViewById(R.id.refreshing);
		View footer = inflater.inflate(R.layout.listview_footer, this, false);
		loading = footer.findViewById(R.id.loading);
		more = (TextView) footer.findViewById(R.id.more);
		loadFull = (TextView) footer.findViewById(R.id.loadFull);
		noData = (TextView) footer.findViewById(R.id.noData);
		// Measured unconstrained so its natural height is known before layout; that height, used
		// as negative top padding, hides the header.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		setHeaderTop(-headerHeight);
		addHeaderView(header);
		addFooterView(footer);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener l) {
		onRefreshListener = l;
	}

	public void setOnLoadListener(OnLoadListener l) {
		onLoadListener = l;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** The size of the page just received: below the page size, nothing more is loaded. */
	public void setResultSize(int resultSize) {
		// With page size 10, a page of 10 shows "more"; 3 shows the full notice; 0 shows no-data.
		// Both 3 and 0 stop further loads.
		isLoadFull = resultSize < pageSize;
		loading.setVisibility(GONE);
		more.setVisibility(isLoadFull ? GONE : VISIBLE);
		loadFull.setVisibility(isLoadFull && resultSize > 0 ? VISIBLE : GONE);
		noData.setVisibility(resultSize == 0 ? VISIBLE : GONE);
	}

	public void onRefreshComplete() {
		setState(NONE);
	}

	public void onLoadComplete() {
		// Must follow each onLoad, since onScrollStateChanged starts no new load while isLoading
		// is set.
		isLoading = false;
		loading.setVisibility(GONE);
	}

	private void setHeaderTop(int top) {
		header.setPadding(0, top, 0, 0);
	}

	private void setState(int newState) {
		state = newState;
		arrow.setVisibility(state == PULL || state == RELEASE ? VISIBLE : GONE);
		arrow.setRotation(state == RELEASE ? 180 : 0);
		refreshing.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		tip.setText(state == RELEASE ? R.string.release_to_refresh
				: state == REFRESHING ? R.string.STR_autoListview_refreshing : R.string.pull_to_refresh);
		// PULL and RELEASE leave the padding to onTouchEvent, which follows the finger.
		if (state == NONE) {
			setHeaderTop(-headerHeight);
		} else if (state == REFRESHING) {
			setHeaderTop(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == REFRESHING || isLoading) {
				break;
			}
			// A drag that began lower in the list starts tracking once the first row reaches the
			// top.
			if (startY < 0 && getFirstVisiblePosition() == 0) {
				startY = ev.getY();
			}
			if (startY >= 0) {
				// The header moves half as far as the finger: with an 80px header, a 100px move
				// gives space 50 and top padding -30. RELEASE needs space over 120, a move over
				// 240px.
				int space = (int) (ev.getY() - startY) / 2;
				if (space > 0) {
					if (state == NONE) {
						setState(PULL);
					}
					setHeaderTop(space - headerHeight);
					if (state == PULL && space > headerHeight * 3 / 2) {
						setState(RELEASE);
					} else if (state == RELEASE && space <= headerHeight * 3 / 2) {
						setState(PULL);
					}
				} else if (state != NONE) {
					setState(NONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			if (state == RELEASE) {
				setState(REFRESHING);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (state == PULL) {
				setState(NONE);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !isLoading && !isLoadFull && state != REFRESHING
				&& onLoadListener != null && getLastVisiblePosition() == getCount() - 1) {
			isLoading = true;
			more.setVisibility(GONE);
			loading.setVisibility(VISIBLE);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
