/*
 * Result event for the ThemeForDrop list request, carrying the parsed list together with the error
 * code and message.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.ThemeForDrop;

import java.util.ArrayList;

public class GetThemeListForDropFinishEvent extends FindEvent {
	
	public ArrayList<ThemeForDrop> fpThemeList;

	public GetThemeListForDropFinishEvent(ArrayList<ThemeForDrop> fpThemeList, int errorCode, String message) {
		super(FindEvent.getThemeListForDrop_FINISH_EVENT);
		
		this.fpThemeList = fpThemeList;
		this.errorCode = errorCode;
		this.message = message;
	}

}
