/*
 * Carries the outcome of posting a discussion: the new discussion id, plus the error code and
 * message from the reply.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class AddDiscussInfoFinishEvent extends BabyTalkEvent
{
	public String discussId;
	public AddDiscussInfoFinishEvent(String _discussId ,int _code, String _msg) {
		super(addDiscussInfo_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		discussId=_discussId;
	}
	

}
