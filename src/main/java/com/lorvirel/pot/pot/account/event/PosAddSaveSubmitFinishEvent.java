/*
 * Result of the policy service submission: the order id returned by the server, plus the inherited
 * error code and message.
 */
package com.lorvirel.pot.pot.account.event;

public class PosAddSaveSubmitFinishEvent extends AccountEvent {		
	public String orderId;
	public PosAddSaveSubmitFinishEvent(String orderId, int errorCode, String message) {
		super(posAddSaveSubmit_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.orderId = orderId;
	}
}
