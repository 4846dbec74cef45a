/*
 * Result event for a footprint detail request, holding the parsed Footprint along with the error
 * code and message.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.Footprint;

public class GetFootPrintDetailFinishEvent extends FindEvent {
	
	public Footprint footprint;

	public GetFootPrintDetailFinishEvent(Footprint footprint, int errorCode, String message) {
		super(FindEvent.getFootPrintDetail_FINISH_EVENT);
		this.footprint = footprint;
		this.errorCode = errorCode;
		this.message = message;
	}

}
