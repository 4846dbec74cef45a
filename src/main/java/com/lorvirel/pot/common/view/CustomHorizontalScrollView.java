/*
 * Builds the strip through the parent, then puts a click listener on each item view. A click
 * clears the marks in all items before calling the listener, which receives the container to mark
 * the chosen item.
 */
package com.lorvirel.pot.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/** The strip of CustomHorizontalScrollView2 with a selection mark: a click hides every item's mark, then tells the listener. */
public class CustomHorizontalScrollView extends CustomHorizontalScrollView2 {

	public interface OnItemClickListener {
		void onClick(View view, int pos, LinearLayout viewContainer);
	}

	private OnItemClickListener listener;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void initDatas(BaseAdapter adapter, final int markViewId) {
		super.initDatas(adapter, markViewId);
		final LinearLayout container = container();
		for (int i = 0; i < container.getChildCount(); i++) {
			// Copied into a final local so each click handler keeps its own index.
			final int pos = i;
			// Replaces any click listener the adapter's view already had.
			container.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < container.getChildCount(); j++) {
						View mark = container.getChildAt(j).findViewById(markViewId);
						if (mark != null) {
							mark.setVisibility(View.GONE);
						}
					}
					// listener is read at click time, so it may be set before or after initDatas.
					if (listener != null) {
						listener.onClick(v, pos, container);
					}
				}
			});
		}
	}
}
