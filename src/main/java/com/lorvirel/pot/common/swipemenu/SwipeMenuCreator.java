/*
 * Callback interface with a single method that receives a SwipeMenu to build.
 */
package com.lorvirel.pot.common.swipemenu;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
