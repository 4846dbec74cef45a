/*
 * Outcome of the fan status and matching update, holding only the inherited error code and
 * message.
 */
package com.lorvirel.pot.pot.account.event;

public class UpdateArticleStatusAndMatchingFinishEvent extends AccountEvent {		
	
	public UpdateArticleStatusAndMatchingFinishEvent(int errorCode, String message) {
		super(updateArticleStatusAndMatching_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
}
