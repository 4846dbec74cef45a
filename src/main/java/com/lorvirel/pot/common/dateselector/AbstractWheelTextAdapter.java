/*
 * Turns each wheel index into a styled TextView. Subclasses supply only the text. getItem and
 * getEmptyItem both pass through configureTextView, so real and blank slots share colour, size and
 * padding, and so share height. WheelView measures item 0 of this adapter to size its rows, so the
 * text size and padding here decide how tall the wheel is.
 */
package com.lorvirel.pot.common.dateselector;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Wheel items shown as one line of centred text each. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	/**
	 * Opaque grey by default. It is applied on every getItem call, so a new colour shows on the
	 * next redraw.
	 */
	private int textColor = 0xFF585858;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/** In sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected abstract CharSequence getItemText(int index);

	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		// 8 dp above and below, converted to pixels: at density 2 this is 16 px.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A TextView passed in is reused; anything else, null included, gets a fresh one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(getItemText(index));
		configureTextView(view);
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText("");
		configureTextView(view);
		return view;
	}

	// the items never change, so there is nothing to tell an observer
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
