package com.lorvirel.pot.common.dateselector;

/** An interface for listening changes occurred in wheel views */
public interface OnWheelChangedListener {
	
    /** Callback method to be invoked when current item changed */ 
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
