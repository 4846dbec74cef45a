/*
 * Shows the numbers minValue to maxValue inclusive as wheel items, with index 0 being minValue.
 * For example, 1990 to 2020 gives 31 items, and index 5 reads "1995" plus the text type.
 */
package com.lorvirel.pot.common.dateselector;

import android.content.Context;

/** The numbers from minValue to maxValue, each followed by the text type (a unit such as 年). */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String textType = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}

	@Override
	public int getItemsCount() {
		// Equal bounds give a single item.
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return (minValue + index) + textType;
	}
}
