/*
 * Base event for this module. Its constructor sets the event type to whichever code it is given,
 * and the finish events in this package each pass one of the constants below. Subclasses assign
 * the inherited error code and message themselves.
 */
package com.lorvirel.pot.pot.piggy.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class PiggyEvent extends ActionEvent{
	
	public static final int getChangeList_FINISH_EVENT = 4002;
	public static final int getLoveBill_FINISH_EVENT = 4003;
	public static final int getApplyFeeDetail_FINISH_EVENT = 4004;
	public static final int updateSavingPlan_FINISH_EVENT = 4005;
	public static final int updateScene_FINISH_EVENT = 4006;
	public static final int getMySceneList_FINISH_EVENT = 4007;
	public static final int imageUpload_FINISH_EVENT = 4008;
	public static final int updateChangeJarHeadImg_FINISH_EVENT = 4009;

	public PiggyEvent(int eventType) {
		super();
		this.setEventType(eventType);
	}

}
