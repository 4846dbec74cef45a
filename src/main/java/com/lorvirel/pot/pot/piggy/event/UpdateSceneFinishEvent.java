/*
 * Finish event for a scene update, carrying its error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

public class UpdateSceneFinishEvent extends PiggyEvent {

	public UpdateSceneFinishEvent(int errorCode, String message) {
		super(4006);
		this.errorCode = errorCode;
		this.message = message;
	}
	

}
