/*
 * Result event for registering by mobile, typed 3003, carrying the submitted mobile, password and
 * SMS code together with the reply's errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class RegistUserByMobileFinishEvent extends RegisterEvent {

    public String mobile;
    public String password;
    public String smsCode;

    public RegistUserByMobileFinishEvent(String mobile, String password, String smsCode, int errorCode, String message) {
        super(RegisterEvent.registUserByMobile_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
    }
}
