/*
 * Carries only the error code and message of a voice listening request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class ListenVoiceFinishEvent extends BabyTalkEvent
{
	public ListenVoiceFinishEvent(int _code, String _msg) {
		super(listenVoice_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
	}
	

}
