package com.lorvirel.pot.common.dateselector;

/** Interface for listening wheel scrolling */
public interface OnWheelScrollListener {
	
    /** Callback method to be invoked when scrolling started */
	void onScrollingStarted(WheelView wheel);
	
    /** Callback method to be invoked when scrolling ended */
	void onScrollingFinished(WheelView wheel);
	
}
