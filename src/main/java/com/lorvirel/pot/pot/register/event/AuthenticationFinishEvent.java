/*
 * Result event for authentication, typed 3004, carrying the mobile, client name and client number
 * that were sent, together with the reply's errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class AuthenticationFinishEvent extends RegisterEvent {

    public String mobile;
    public String clientName;
    public String clientNo;

    public AuthenticationFinishEvent(String mobile, String clientName, String clientNo, int errorCode, String message) {
        super(RegisterEvent.authentication_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.mobile = mobile;
        this.clientName = clientName;
        this.clientNo = clientNo;
    }
}
