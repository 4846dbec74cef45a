/*
 * Rebuilds the strip from scratch on each initDatas, asking the adapter for every view with no
 * recycling.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** A horizontal strip of an adapter's views, held in its first child (a LinearLayout). */
public class CustomHorizontalScrollView2 extends HorizontalScrollView {

	public CustomHorizontalScrollView2(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	LinearLayout container() {
		// A HorizontalScrollView takes only one child, so the container is created only when there
		// is none; from XML, the first child must be a LinearLayout.
		if (getChildCount() == 0) {
			addView(new LinearLayout(getContext()));
		}
		return (LinearLayout) getChildAt(0);
	}

	public void initDatas(BaseAdapter adapter, int markViewId) {
		LinearLayout container = container();
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}
}
