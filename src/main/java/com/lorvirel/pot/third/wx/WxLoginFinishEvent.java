/*
 * Login-finished event that carries WeChat's authorization code along with the result code and
 * message.
 */
package com.lorvirel.pot.third.wx;

public class WxLoginFinishEvent extends ThirdWxEvent{
	  public  String wxCode;
	
	  public WxLoginFinishEvent(String access_code,int errorCode, String message) {
		super(ThirdWxEvent.WX_LOGIN_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		wxCode = access_code;
	}
}
