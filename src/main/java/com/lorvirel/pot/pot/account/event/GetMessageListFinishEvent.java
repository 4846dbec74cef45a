/*
 * Result of the paged message query, carrying only the inherited error code and message under
 * getMessageList_FINISH_EVENT.
 */
package com.lorvirel.pot.pot.account.event;

public class GetMessageListFinishEvent extends AccountEvent {

	public GetMessageListFinishEvent(String data, int errorCode, String message) {
		super(getMessageList_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
}
