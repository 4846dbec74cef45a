/*
 * An event type for login flows that carries one of the three event codes below, set once at
 * construction.
 */
package com.lorvirel.pot.pot.login.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class LoginEvent extends ActionEvent {


	public static final int LOGIN_FINISH_EVENT = 2002;
	public static final int LOGOUT_FINISH_EVENT = 2003;
	public static final int LOGIN_BY_MOBILE_FINISH_EVENT = 2004;

	public LoginEvent(int _eventType) {
		setEventType(_eventType);
	}

}
