/*
 * SwipeMenuLayout makes one button per item, left to right, and reports taps by list index.
 */
package com.lorvirel.pot.common.swipemenu;

import java.util.ArrayList;
import java.util.List;

/** The buttons shown when a row is swiped to the left, in the order added. */
public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
