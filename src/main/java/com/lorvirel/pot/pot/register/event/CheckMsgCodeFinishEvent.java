/*
 * Result event for verifying an SMS code, typed 3007, carrying the checked code with the reply's
 * errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class CheckMsgCodeFinishEvent extends RegisterEvent {
    public String smsCode;

    public CheckMsgCodeFinishEvent(String smsCode, int errorCode, String message) {
        super(RegisterEvent.checkMsgCode_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.smsCode = smsCode;
    }
}
