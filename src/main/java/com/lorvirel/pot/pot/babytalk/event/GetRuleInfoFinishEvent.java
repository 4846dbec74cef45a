/*
 * Carries only the error code and message of a rule info request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class GetRuleInfoFinishEvent extends BabyTalkEvent
{
	public GetRuleInfoFinishEvent(int _code, String _msg) {
		super(getRuleInfo_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
	}
	

}
