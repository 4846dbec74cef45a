/*
 * Lists saving-plan names from a string array resource, one text row each. The row at index type +
 * 1 gets the selected-plan background image. Rows are recycled through a holder kept in the view
 * tag.
 */
package com.lorvirel.pot.pot.piggy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvirel.pot.R;

public class SavingPlanAdapter extends BaseAdapter {

	public SavingPlanAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
		// The array is read once here, so getCount and getItem reflect the resource as it was
		// loaded at construction.
		planTypes = context.getResources().getStringArray(R.array.planType);
	}

	@Override
	public int getCount() {
		return planTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return planTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The lint suppression covers setBackground, which needs a newer API level than the lint
	 * target.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.relativelayout_saving_plan_item, parent, false);
			holder.imageViewSavingPlan = (ImageView) convertView
					.findViewById(R.id.id_imageview_saving_plan_item);
			holder.textViewSavingPlan = (TextView) convertView
					.findViewById(R.id.id_textview_saving_plan_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The selected row is offset by one from type. Type -1 highlights row 0 and type 0
		// highlights row 1. A type of length - 1 or more highlights nothing.
		if (position == type + 1)
			holder.imageViewSavingPlan.setBackground(context.getResources()
					.getDrawable(R.drawable.png_piggy_saving_plan_sel));
		holder.textViewSavingPlan.setText(planTypes[position]);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageViewSavingPlan;
		TextView textViewSavingPlan;
	}

	public static final String TAG = "SavingPlanAdapter";
	private Context context;
	private LayoutInflater inflater;
	private String[] planTypes;
	public int type;
}
