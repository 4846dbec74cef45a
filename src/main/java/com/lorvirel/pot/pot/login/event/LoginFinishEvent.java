/*
 * A login result event of type LOGIN_FINISH_EVENT that carries the cookies JSON text with the
 * response code and message.
 */
package com.lorvirel.pot.pot.login.event;

public class LoginFinishEvent extends LoginEvent {
	
	public String cookies;

	public LoginFinishEvent(String cookies, int code, String message) {
		super(LoginEvent.LOGIN_FINISH_EVENT);
		this.cookies = cookies;
		this.errorCode = code;
		this.message = message;
	}


}
