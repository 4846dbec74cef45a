/*
 * Wraps an errorCode and message in a FindEvent built with the fixed code 11005.
 */
package com.lorvirel.pot.pot.find.event;

public class UpdateFootprintFinishEvent extends FindEvent {

	public UpdateFootprintFinishEvent(int errorCode, String message){
		super(11005);
		
		this.errorCode = errorCode;
		this.message = message;
	}
}
