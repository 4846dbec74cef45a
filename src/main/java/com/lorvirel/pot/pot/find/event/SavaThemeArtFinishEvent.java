/*
 * Wraps an errorCode and message in a FindEvent built with the fixed code 11014.
 */
package com.lorvirel.pot.pot.find.event;

public class SavaThemeArtFinishEvent extends FindEvent {

	public SavaThemeArtFinishEvent(int errorCode, String message){
		super(11014);
		
		this.errorCode = errorCode;
		this.message = message;
	}
}
