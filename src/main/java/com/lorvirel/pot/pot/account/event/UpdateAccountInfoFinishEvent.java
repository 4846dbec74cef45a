/*
 * Outcome of pushing account info to the server, holding only the inherited error code and
 * message.
 */
package com.lorvirel.pot.pot.account.event;

public class UpdateAccountInfoFinishEvent extends AccountEvent {	
	
	public UpdateAccountInfoFinishEvent(int errorCode, String message) {
		super(updateAppAccountInfo_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
}
