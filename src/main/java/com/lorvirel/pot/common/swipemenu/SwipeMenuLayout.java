/*
 * Stacks the row content and a horizontal strip of menu buttons in one frame and places them by
 * hand. The content is shifted left by offset and the menu follows its right edge. Offset 0
 * therefore hides the menu past the right side, and an offset equal to the menu width shows it
 * whole. Each button click reports its index back to the list.
 */
package com.lorvirel.pot.common.swipemenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row: the adapter's view, and right of it the menu, shown by sliding the row left by offset. */
class SwipeMenuLayout extends FrameLayout {

	View content;
	final LinearLayout menuView;
	/**
	 * The list position this row shows now; the wrapping adapter sets it again on every getView.
	 */
	int position;
	private int offset;

	SwipeMenuLayout(Context context, View content, final SwipeMenu menu, final SwipeMenuListView list) {
		super(context);
		this.content = content;
		addView(content);
		menuView = new LinearLayout(context);
		for (int i = 0; i < menu.items.size(); i++) {
			final int index = i;
			SwipeMenuItem item = menu.items.get(i);
			TextView button = new TextView(context);
			button.setGravity(Gravity.CENTER);
			button.setText(item.title);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
			button.setTextColor(item.titleColor);
			button.setBackgroundDrawable(item.background);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					list.menuItemClicked(SwipeMenuLayout.this, menu, index);
				}
			});
			menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
		}
		addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	void setContent(View newContent) {
		if (newContent != content) {
			removeView(content);
			content = newContent;
			// Index 0 keeps the content under the menu in drawing order.
			addView(content, 0);
		}
	}

	int menuWidth() {
		return menuView.getMeasuredWidth();
	}

	int getOffset() {
		return offset;
	}

	void setOffset(int offset) {
		// Kept between 0 and the menu's measured width. Before the first measure that width is 0,
		// so any offset becomes 0.
		this.offset = Math.max(0, Math.min(offset, menuWidth()));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(content, widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = content.getMeasuredHeight();
		// The menu is as wide as all its buttons together and exactly as tall as the content.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getMeasuredWidth(), h = getMeasuredHeight();
		// With width 720, a menu of 200 and offset 200, the content spans −200..520 and the menu
		// 520..720.
		content.layout(-offset, 0, w - offset, h);
		menuView.layout(w - offset, 0, w - offset + menuView.getMeasuredWidth(), h);
	}
}
