/*
 * Result event for deleting a footprint, holding just the error code and message.
 */
package com.lorvirel.pot.pot.find.event;

public class DeleteFootprintFinishEvent extends FindEvent {

	public DeleteFootprintFinishEvent(int errorCode, String message) {
		super(FindEvent.deleteFootprint_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}

}
