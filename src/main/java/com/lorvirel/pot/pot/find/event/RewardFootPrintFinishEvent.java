/*
 * Result event for rewarding a footprint, carrying only the error code and message.
 */
package com.lorvirel.pot.pot.find.event;

public class RewardFootPrintFinishEvent extends FindEvent {

	public RewardFootPrintFinishEvent(int errorCode, String message) {
		super(FindEvent.rewardFootPrint_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}

}
