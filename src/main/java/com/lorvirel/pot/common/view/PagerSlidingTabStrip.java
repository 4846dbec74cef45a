/*
 * Builds a row of text tabs from a ViewPager's adapter and draws a sliding indicator, a full-width
 * underline and dividers beneath them. setViewPager fills the inner LinearLayout and registers a
 * page-change listener. That listener records the current position and scroll fraction, scrolls
 * the strip to keep the tab in view, and invalidates. onDraw then places the indicator between the
 * current tab and the next using those two fields. Style values come from XML attributes in the
 * constructor, and the setters only change fields: setShouldExpand and setTextSize take effect
 * only when called before setViewPager, while the colour and height setters show on the next
 * redraw.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirel.pot.R;

/** Tabs titled by the pager adapter's page titles, with an indicator under the current one. */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Single child of the scroll view, holding one TextView per page in adapter order, so a
	 * child's index equals its page position.
	 */
	private final LinearLayout tabs;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	/**
	 * currentPosition and currentOffset hold the page index and the fraction (0 up to 1) towards
	 * the next page, both from the last onPageScrolled; onDraw reads them.
	 */
	private int currentPosition;
	private float currentOffset;
	private int indicatorColor;
	private int underlineColor;
	private int dividerColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackground;
	private boolean shouldExpand;
	private boolean textAllCaps;
	private int textSize;
	/**
	 * Fraction of the tab width trimmed from each side of the indicator. It is 0 unless set, so
	 * the indicator spans the whole tab.
	 */
	private float indicatorZoom;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Lets the tab row stretch to the viewport width, which the weighted tabs used with
		// shouldExpand need in order to share that width.
		setFillViewport(true);
		// HorizontalScrollView skips onDraw by default; without this the indicator, underline and
		// dividers would not be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The default dimensions below are in dp and are converted to pixels with this density;
		// e.g. at density 3 the 8 dp indicator default becomes 24 px.
		float dp = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (8 * dp));
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) (2 * dp));
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, (int) (12 * dp));
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (24 * dp));
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) (52 * dp));
		tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, R.drawable.background_tab);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
		a.recycle();
		// Text size is not read from attributes: it is always 12 sp in pixels until setTextSize is
		// called.
		textSize = (int) (12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				currentPosition = position;
				currentOffset = offset;
				View tab = tabs.getChildAt(position);
				if (tab != null) {
					// Scrolls so that the tab's left edge, moved on by the offset fraction of its
					// width, sits scrollOffset pixels from the strip's left. E.g. a tab at 300 px
					// that is 200 px wide, with offset 0.5 and scrollOffset 156, scrolls to 244.
					scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - scrollOffset, 0);
				}
				invalidate();
			}
		});
		// Rebuilds the tabs from scratch, one per adapter page, so the adapter must be set on the
		// pager before this call.
		tabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Copied into a final local so that each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null title shows as an empty tab. With textAllCaps the title goes through
			// toString, so any styling spans are dropped.
			tab.setText(title == null ? "" : textAllCaps ? title.toString().toUpperCase() : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setBackgroundResource(tabBackground);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// With shouldExpand, zero width plus weight 1 makes the tabs share the row equally.
			// Otherwise each tab is as wide as its text plus tabPadding on both sides.
			tabs.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Starts the indicator at the pager's current page; currentOffset keeps its last value
		// until the next onPageScrolled.
		currentPosition = pager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tab at currentPosition (no pager yet, or no pages), nothing is drawn, not even
		// the underline.
		View tab = tabs.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		int height = getHeight();
		float left = tab.getLeft(), right = tab.getRight();
		View next = tabs.getChildAt(currentPosition + 1);
		// Moves both edges part of the way towards the next tab. E.g. a current tab at 0..100, a
		// next tab at 100..250 and an offset of 0.4 give 40..160.
		if (next != null && currentOffset > 0) {
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		// E.g. an indicatorZoom of 0.1 on a 120 px wide indicator trims 12 px from each side.
		float inset = (right - left) * indicatorZoom;
		paint.setColor(indicatorColor);
		canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, paint);
		paint.setColor(underlineColor);
		// Spans the whole tab row rather than just the visible part, because the canvas is in the
		// scrolled content's coordinates.
		canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
		paint.setColor(dividerColor);
		// Draws one divider at the right edge of every tab except the last, inset by
		// dividerPadding from the top and bottom.
		for (int i = 0; i < tabs.getChildCount() - 1; i++) {
			float x = tabs.getChildAt(i).getRight();
			canvas.drawLine(x, dividerPadding, x, height - dividerPadding, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}

	/** Text size of the tabs, in pixels. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/** Share of the tab's width left out of the indicator on each side. */
	public void setIndicatorZoom(float indicatorZoom) {
		this.indicatorZoom = indicatorZoom;
	}
}
