/*
 * Feeds a 3×3 grid preview of a gesture pattern: it builds nine reference cells, one for every (i,
 * j) pair from 0 to 2, and getView draws each cell as chosen when any cell in the supplied list
 * has the same row and column. Cells are matched by field values, not by object identity.
 */
package com.lorvirel.pot.pot.account.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvirel.pot.R;
import com.lorvirel.pot.pot.account.view.LockPatternView.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：手势密码小图预览适配器，选中的点显示为选中状态
 */
public class SmallPatternAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Cell> basePattern;
	/**
	 * Stored by reference as passed in, so later changes to that list show on the next redraw;
	 * null or empty means every cell draws as normal.
	 */
	private List<Cell> choosePattern;
	public static final String TAG = "SmallPatternAdapter";

	public SmallPatternAdapter(Context context, List<Cell> choosePattern) {
		super();
		this.context = context;
		this.choosePattern = choosePattern;
		initBase();
	}

	private void initBase() {
		basePattern = new ArrayList<Cell>();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				Cell cell = new Cell(i, j);
				basePattern.add(cell);
			}
		}
	}

	@Override
	public int getCount() {
		
		return basePattern.size();
	}

	@Override
	public Object getItem(int position) {
		return basePattern.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_for_small_pattern, null);
			holder = new Holder();
			holder.ivSmall = (ImageView) convertView
					.findViewById(R.id.id_iv_item_small_pattern);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Reset first because a recycled view may still carry the chosen background from another
		// position.
		holder.ivSmall.setBackgroundResource(R.drawable.png_small_pattern_normal);
		// 赋值与否的关键
		if (choosePattern != null && choosePattern.size() > 0) {

			// The loop does not stop at a match, so duplicate cells in the chosen list only set
			// the same background again. Example: the centre cell, created with i = 1 and j = 1,
			// is drawn as chosen when the list holds any cell with row 1 and column 1.
			for (int i = 0; i < choosePattern.size(); i++) {
				if (basePattern.get(position).column == choosePattern.get(i).column
						&& basePattern.get(position).row == choosePattern.get(i).row) {
					holder.ivSmall
							.setBackgroundResource(R.drawable.png_small_pattern_choose);
				}
			}
		}
		return convertView;
	}
	private class Holder {
		private ImageView ivSmall;

	}
}
