/*
 * Result event for a theme list query: the parsed FootprintTheme list plus the error code and
 * message, tagged with the queryThemeList type.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.FootprintTheme;

import java.util.ArrayList;

public class QueryThemeListFinishEvent extends FindEvent {
	
	public ArrayList<FootprintTheme> fpThemeList;

	public QueryThemeListFinishEvent(ArrayList<FootprintTheme> fpThemeList, int errorCode, String message) {
		super(FindEvent.queryThemeList_FINISH_EVENT);
		this.fpThemeList = fpThemeList;
		this.errorCode = errorCode;
		this.message = message;
	}

}
