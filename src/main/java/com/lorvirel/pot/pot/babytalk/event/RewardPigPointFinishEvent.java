/*
 * Event carrying the error code and message of a reward request, built with the fixed value
 * 100011.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class RewardPigPointFinishEvent extends BabyTalkEvent{

	public RewardPigPointFinishEvent(int errorCode, String message) {
		super(100011);
		this.errorCode = errorCode;
		this.message = message;
	}
	

}
