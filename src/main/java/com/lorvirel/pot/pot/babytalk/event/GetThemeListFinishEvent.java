/*
 * Carries a ThemeInfo with the error code and message of the reply. The constructor leaves
 * activityNum at 0, so any count must be set afterwards.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;

public class GetThemeListFinishEvent extends BabyTalkEvent
{
	public ThemeInfo themeInfo;
	public int activityNum;
	public GetThemeListFinishEvent(ThemeInfo _themeInfo ,int _code, String _msg) {
		super(getThemeList_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		themeInfo = _themeInfo ;
	}
	

}
