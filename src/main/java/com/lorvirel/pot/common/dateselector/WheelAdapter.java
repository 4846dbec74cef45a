package com.lorvirel.pot.common.dateselector;

/**
 * Wheel adapter interface
 */

public interface WheelAdapter {
	
	/**
	 * Returns count of items
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Returns wheel item by index
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
 
	/**
	 *Returns maximum length of text item
	 */
	int getMaximumLength();
	
}
