/*
 * Runs one state machine (INIT, RELEASE_TO_REFRESH, REFRESHING, RELEASE_TO_LOAD, LOADING, DONE)
 * over two offsets: pullDownY, which is positive, and pullUpY, which is negative. onLayout uses
 * their sum to shift the head, content and footer together. dispatchTouchEvent moves the offsets
 * at half the finger's speed and asks the Pullable content whether it is at an edge. On release it
 * starts a refresh or load through the listener and runs springBack, which animates the offsets to
 * the head or footer height while busy and to zero otherwise. Each refresh or load must end with
 * refreshFinish or loadmoreFinish, which after a second sets DONE and lets springBack close the
 * layout and return to INIT.
 */
package com.lorvirel.pot.common.view.pullview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;

/**
 * Holds a refresh head, a Pullable content view and a load-more footer. Pulling the content down
 * past the head's height and letting go refreshes, pulling it up past the footer's height loads
 * more; the head and footer are added from pull_refresh_head/pull_load_more when the layout only
 * gives the content.
 */
public class PullToRefreshLayout extends RelativeLayout {

	/**
	 * onRefresh and onLoadMore are called when a pull is released past the head or footer, and
	 * onRefresh also from autoRefresh. The receiver must later call refreshFinish or
	 * loadmoreFinish.
	 */
	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/**
	 * Results for refreshFinish and loadmoreFinish; any value other than SUCCEED shows the failure
	 * image and text.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4,
			DONE = 5;

	private int state = INIT;
	private OnRefreshListener listener;
	/**
	 * pullDownY is always 0 or more and pullUpY always 0 or less. Their sum is how far the content
	 * sits from its resting place.
	 */
	private float pullDownY, pullUpY, lastY;
	/**
	 * touching stops springBack while a finger is down. pulling marks that this gesture is moving
	 * the layout rather than the content, which has therefore been sent a cancel.
	 */
	private boolean touching, pulling;
	/**
	 * Defaults to 10 ms between springBack steps.
	 */
	private int autoTime = 10;
	private View headView, contentView, footView;
	private View pullIcon, refreshingIcon, pullUpIcon, loadingIcon;
	private TextView stateText, loadStateText;
	private ImageView stateImage, loadStateImage;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Moves each offset one step towards its target and reposts itself until both arrive. The
	 * targets are the head's height while REFRESHING, the footer's negative height while LOADING,
	 * and 0 otherwise.
	 */
	private final Runnable springBack = new Runnable() {
		@Override
		public void run() {
			// A new touch halts the animation; ACTION_UP runs it again.
			if (touching) {
				return;
			}
			float downTarget = state == REFRESHING ? headView.getMeasuredHeight() : 0;
			float upTarget = state == LOADING ? -footView.getMeasuredHeight() : 0;
			pullDownY = step(pullDownY, downTarget);
			pullUpY = step(pullUpY, upTarget);
			requestLayout();
			if (pullDownY != downTarget || pullUpY != upTarget) {
				handler.postDelayed(this, autoTime);
			} else if (state == DONE) {
				setState(INIT);
			}
		}
	};
	/**
	 * Posted a second after refreshFinish or loadmoreFinish. DONE makes both springBack targets 0,
	 * so the layout closes.
	 */
	private final Runnable finish = new Runnable() {
		@Override
		public void run() {
			setState(DONE);
			springBack.run();
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Moves a quarter of the remaining distance but at least 4 px, and snaps to the target once
	 * within one move. E.g. from 100 towards 0 it goes 75, 56.25 and so on, then in steps of 4
	 * until 4 or less remain.
	 */
	private static float step(float from, float to) {
		float diff = to - from;
		float move = Math.max(Math.abs(diff) / 4, 4);
		return Math.abs(diff) <= move ? to : from + Math.signum(diff) * move;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setUp();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// setUp runs from both onFinishInflate and onAttachedToWindow so that a layout built in
		// code also gets set up. The headView check makes any later call do nothing.
		setUp();
	}

	private void setUp() {
		if (headView != null) {
			return;
		}
		// Fewer than three children means only the content was given. The head is inserted before
		// it and the footer appended after it, so the child order is always head, content, footer.
		if (getChildCount() < 3) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			addView(inflater.inflate(R.layout.pull_refresh_head, this, false), 0);
			addView(inflater.inflate(R.layout.pull_load_more, this, false));
		}
		headView = getChildAt(0);
		// The content must implement Pullable, because dispatchTouchEvent casts it.
		contentView = getChildAt(1);
		footView = getChildAt(2);
		pullIcon = headView.findViewById(R.id.pull_icon);
		refreshingIcon = headView.findViewById(R.id.refreshing_icon);
		stateText = (TextView) headView.findViewById(R.id.state_tv);
		stateImage = (ImageView) headView.findViewById(R.id.state_iv);
		pullUpIcon = footView.findViewById(R.id.pullup_icon);
		loadingIcon = footView.findViewById(R.id.loading_icon);
		loadStateText = (TextView) footView.findViewById(R.id.loadstate_tv);
		loadStateImage = (ImageView) footView.findViewById(R.id.loadstate_iv);
		setState(INIT);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Milliseconds between the steps of the head or footer sliding back. */
	public void setAutoTime(int autoTime) {
		this.autoTime = autoTime;
	}

	/** Shows the refresh result (SUCCEED or FAIL) for a second, then hides the head. */
	public void refreshFinish(int refreshResult) {
		// The head stays open, showing the result, until the posted finish runs.
		refreshingIcon.setVisibility(GONE);
		stateImage.setVisibility(VISIBLE);
		stateImage.setImageResource(refreshResult == SUCCEED ? R.drawable.png_pull_succeed : R.drawable.png_pull_failed);
		stateText.setText(refreshResult == SUCCEED ? R.string.str_refresh_succeed : R.string.str_refresh_fail);
		// The state stays REFRESHING for this second, so pulls made meanwhile move the offsets but
		// do not change the state.
		handler.postDelayed(finish, 1000);
	}

	/** Shows the load result (SUCCEED or FAIL) for a second, then hides the footer. */
	public void loadmoreFinish(int refreshResult) {
		loadingIcon.setVisibility(GONE);
		loadStateImage.setVisibility(VISIBLE);
		loadStateImage.setImageResource(refreshResult == SUCCEED ? R.drawable.png_pull_succeed : R.drawable.png_pull_failed);
		loadStateText.setText(refreshResult == SUCCEED ? R.string.str_load_succeed : R.string.str_load_fail);
		handler.postDelayed(finish, 1000);
	}

	/** Opens the head and refreshes as if the user had pulled. */
	public void autoRefresh() {
		// Sets REFRESHING before calling the listener; springBack then slides the head open to its
		// full height.
		setState(REFRESHING);
		if (listener != null) {
			listener.onRefresh(this);
		}
		springBack.run();
	}

	private void setState(int newState) {
		state = newState;
		// DONE leaves the head and footer as refreshFinish or loadmoreFinish set them, with their
		// result image and text.
		if (state == DONE) {
			return;
		}
		pullIcon.setVisibility(state == REFRESHING ? GONE : VISIBLE);
		// The head arrow turns 180 degrees when a release will refresh. The footer arrow rests at
		// 180 and turns to 0 when a release will load.
		pullIcon.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
		refreshingIcon.setVisibility(state == REFRESHING ? VISIBLE : GONE);
		stateImage.setVisibility(GONE);
		stateText.setText(state == RELEASE_TO_REFRESH ? R.string.str_release_to_refresh
				: state == REFRESHING ? R.string.str_refreshing : R.string.str_pull_to_refresh);
		pullUpIcon.setVisibility(state == LOADING ? GONE : VISIBLE);
		pullUpIcon.setRotation(state == RELEASE_TO_LOAD ? 0 : 180);
		loadingIcon.setVisibility(state == LOADING ? VISIBLE : GONE);
		loadStateImage.setVisibility(GONE);
		loadStateText.setText(state == RELEASE_TO_LOAD ? R.string.str_release_to_load
				: state == LOADING ? R.string.str_loading : R.string.str_pull_to_load);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			touching = true;
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Halving the finger's movement makes the layout follow at half speed, which gives the
			// pull its resistance; e.g. a 60 px drag moves the head 30 px.
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			Pullable pullable = (Pullable) contentView;
			// While a refresh or load runs, the offsets still move but the state is left alone.
			boolean idle = state != REFRESHING && state != LOADING;
			// Keeps pulling down while the head is out. A new pull down starts only when the
			// footer is closed, the finger moves down, no load is running and the content is at
			// its top. The next branch mirrors this for pulling up.
			if (pullDownY > 0 || pullUpY == 0 && dy > 0 && state != LOADING && pullable.canPullDown()) {
				pullDownY = Math.max(0, pullDownY + dy);
				if (idle) {
					// E.g. with a 150 px head, 150 px of pull or more means a release will
					// refresh; dragging back below that returns to INIT.
					setState(pullDownY >= headView.getMeasuredHeight() ? RELEASE_TO_REFRESH : INIT);
				}
			} else if (pullUpY < 0 || dy < 0 && state != REFRESHING && pullable.canPullUp()) {
				pullUpY = Math.min(0, pullUpY + dy);
				if (idle) {
					setState(-pullUpY >= footView.getMeasuredHeight() ? RELEASE_TO_LOAD : INIT);
				}
			} else {
				// The finger has left the pull without lifting, so a fresh DOWN is sent and the
				// content starts its own scroll from here.
				if (pulling) {
					pulling = false;
					resend(ev, MotionEvent.ACTION_DOWN);
				}
				break;
			}
			requestLayout();
			// On the first move of a pull, the content gets a CANCEL so it drops the press or
			// scroll it had started, and the layout keeps the further moves for itself.
			if (!pulling) {
				pulling = true;
				resend(ev, MotionEvent.ACTION_CANCEL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// Releasing past the threshold starts the action; releasing short of it leaves INIT,
			// and springBack closes the layout.
			if (state == RELEASE_TO_REFRESH) {
				setState(REFRESHING);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				setState(LOADING);
				if (listener != null) {
					listener.onLoadMore(this);
				}
			}
			springBack.run();
			// The UP that ends a pull is not passed on to the content, which was already
			// cancelled.
			if (pulling) {
				return true;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Sends the children a copy with a different action through super, leaving the real event
	 * untouched; the copy is recycled afterwards.
	 */
	private void resend(MotionEvent ev, int action) {
		MotionEvent copy = MotionEvent.obtain(ev);
		copy.setAction(action);
		super.dispatchTouchEvent(copy);
		copy.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// RelativeLayout rules are ignored here: every child starts at x 0. The head sits just
		// above the content and the footer just below it, all shifted by the pull. E.g. pullDownY
		// 80 and a 150 px head put the head from -70 to 80 and the content from 80.
		int offset = (int) (pullDownY + pullUpY);
		int contentBottom = offset + contentView.getMeasuredHeight();
		headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
		contentView.layout(0, offset, contentView.getMeasuredWidth(), contentBottom);
		footView.layout(0, contentBottom, footView.getMeasuredWidth(), contentBottom + footView.getMeasuredHeight());
	}
}
