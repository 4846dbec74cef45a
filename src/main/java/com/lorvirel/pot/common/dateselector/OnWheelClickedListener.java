package com.lorvirel.pot.common.dateselector;

/** Interface for listening wheel click */
public interface OnWheelClickedListener {

    /**
     *Callback method to be invoked when current item clicked
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
