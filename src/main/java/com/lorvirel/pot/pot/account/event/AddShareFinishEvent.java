/*
 * Carries only the error code and message of the share-credit request, tagged
 * addShare_FINISH_EVENT.
 */
package com.lorvirel.pot.pot.account.event;

public class AddShareFinishEvent extends AccountEvent {
	public AddShareFinishEvent(int errorCode, String message) {
		super(addShare_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
}
