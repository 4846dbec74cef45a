/*
 * Result event for a theme article detail request, holding the parsed FootprintTheme plus the
 * error code and message.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.FootprintTheme;

public class GetThemeArtDetailFinishEvent extends FindEvent {

	public FootprintTheme fpTheme;
	
	public GetThemeArtDetailFinishEvent(FootprintTheme fpTheme, int errorCode, String message) {
		super(FindEvent.getThemeArtDetail_FINISH_EVENT);
		this.fpTheme = fpTheme;
		this.errorCode = errorCode;
		this.message = message;
	}

}
