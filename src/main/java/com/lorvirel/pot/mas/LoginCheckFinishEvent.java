/*
 * Carries a login check's outcome (flag, status, error code and message) to listeners under event
 * type checkLogin_FINISH_EVENT.
 */
package com.lorvirel.pot.mas;

public class LoginCheckFinishEvent extends MasEvent {
	
	public String flag;
	public String status;
	
	public LoginCheckFinishEvent(String flag, String status, int errorCode, String message) {
		super(MasEvent.checkLogin_FINISH_EVENT);
		
		this.errorCode = errorCode;
		this.message = message;
		this.flag=flag;
		this.status=status;
	}

}
