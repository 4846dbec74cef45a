/*
 * Result event for a password reset, typed 3005, carrying the mobile, password and SMS code that
 * were sent along with the reply's errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class ResetPasswordFinishEvent extends RegisterEvent {

    public String mobile;
    public String password;
    public String smsCode;

    public ResetPasswordFinishEvent(String mobile, String password, String smsCode, int errorCode, String message) {
        super(RegisterEvent.resetPassword_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
    }
}
