/*
 * Carries only the error code and message of a tipoff request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class AddTipoffFinishEvent extends BabyTalkEvent
{
	public AddTipoffFinishEvent(int _code, String _msg) {
		super(addTipoff_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
	}
	

}
