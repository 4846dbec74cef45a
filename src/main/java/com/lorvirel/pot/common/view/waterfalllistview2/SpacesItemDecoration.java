/*
 * Gives every RecyclerView item the same margin on all four sides, in pixels.
 */
package com.lorvirel.pot.common.view.waterfalllistview2;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The same space on every side of each item. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// The spaces add up between neighbours: two adjacent items end up 2 × space apart, while
		// an outer edge gets only space.
		outRect.set(space, space, space, space);
	}
}
