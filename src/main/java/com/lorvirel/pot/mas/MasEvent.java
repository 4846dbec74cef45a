/*
 * Base type for MAS completion events; each constant is an event-type code, and the constructor
 * records the given code through setEventType.
 */
package com.lorvirel.pot.mas;

import com.lorvirel.pot.common.event.ActionEvent;

public class MasEvent extends ActionEvent {
	
	public static final int appUpdate_auto_FINISH_EVENT = 8002;
	public static final int appUpdate_hand_FINISH_EVENT = 8003;
	public static final int exceptionReport_FINISH_EVENT = 8004;
	public static final int feedbackReport_FINISH_EVENT = 8005;
	public static final int checkLogin_FINISH_EVENT = 8006;
	
	public MasEvent(int Type) {
		this.setEventType(Type);
	}
}
