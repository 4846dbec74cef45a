/*
 * Carries only the error code and message of an add or remove collection request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class OperateCollectFinishEvent extends BabyTalkEvent
{
	public OperateCollectFinishEvent(int _code, String _msg) {
		super(operateCollect_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
	}
	

}
