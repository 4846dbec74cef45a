/*
 * Pay-finished event that carries WeChat's result code and message under the pay event type.
 */
package com.lorvirel.pot.third.wx;

public class WxPayFinishEvent extends ThirdWxEvent{

	public WxPayFinishEvent(int errorCode, String message) {
		super(ThirdWxEvent.WX_PAY_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
	
	
}
