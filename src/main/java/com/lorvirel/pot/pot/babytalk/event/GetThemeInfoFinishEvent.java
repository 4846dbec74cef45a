/*
 * Carries a fetched Theme with the error code and message of the reply. articleNum stays 0 unless
 * it is assigned after construction.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.Theme;

public class GetThemeInfoFinishEvent extends BabyTalkEvent
{
	public Theme theme;
	public int articleNum;
	public GetThemeInfoFinishEvent(Theme _theme ,int _code, String _msg) {
		super(getThemeInfo_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		theme = _theme ;
	}
	

}
