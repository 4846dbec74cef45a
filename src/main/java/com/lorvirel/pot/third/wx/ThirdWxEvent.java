/*
 * Base action event for WeChat results; subclasses pass one of the three type codes below to the
 * constructor.
 */
package com.lorvirel.pot.third.wx;

import com.lorvirel.pot.common.event.ActionEvent;

public class ThirdWxEvent extends ActionEvent{
	
	public static final int WX_PAY_FINISH_EVENT = 9002;
	public static final int WX_SHARE_FINISH_EVENT = 9003;
	public static final int WX_LOGIN_FINISH_EVENT = 9004;
    
    public ThirdWxEvent(int eventType) {
		setEventType(eventType);
	}
}
