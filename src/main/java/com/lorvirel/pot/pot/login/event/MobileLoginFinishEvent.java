/*
 * A mobile-login result event of type LOGIN_BY_MOBILE_FINISH_EVENT that carries the cookies JSON
 * text with the response code and message.
 */
package com.lorvirel.pot.pot.login.event;

public class MobileLoginFinishEvent extends LoginEvent {
	
	public String cookies;

	public MobileLoginFinishEvent(String cookies, int code, String message) {
		super(LoginEvent.LOGIN_BY_MOBILE_FINISH_EVENT);
		this.cookies = cookies;
		this.errorCode = code;
		this.message = message;
	}


}
