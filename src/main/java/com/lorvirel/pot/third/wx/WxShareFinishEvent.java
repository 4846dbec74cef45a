/*
 * Share-finished event that carries WeChat's result code and message under the share event type.
 */
package com.lorvirel.pot.third.wx;

public class WxShareFinishEvent extends ThirdWxEvent{
	public WxShareFinishEvent(int errorCode, String message) {
		super(ThirdWxEvent.WX_SHARE_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;	
	}
}
