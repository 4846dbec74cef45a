/*
 * Result event for sending an SMS code, typed 3006, carrying the request's mobile and bizType with
 * the reply's errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class SendSmsCodeFinishEvent extends RegisterEvent {

    public String mobile;
    public String bizType;

    public SendSmsCodeFinishEvent(String mobile, String bizType, int errorCode, String message) {
        super(RegisterEvent.sendSmsCode_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.mobile = mobile;
        this.bizType = bizType;
    }
}
