/*
 * Carries the new-message indicator string from the response, along with the inherited error code
 * and message.
 */
package com.lorvirel.pot.pot.account.event;

public class IsNewMessageFinishEvent extends AccountEvent {
		
	public String isNewMessage;
	public IsNewMessageFinishEvent(String isNewMessage, int errorCode, String message) {
		super(isNewMessage_FINISH_EVENT);
		this.isNewMessage = isNewMessage;
		this.errorCode = errorCode;
		this.message = message;
	}
}
