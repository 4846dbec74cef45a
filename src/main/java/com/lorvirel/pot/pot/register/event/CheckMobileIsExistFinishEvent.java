/*
 * Result event for the mobile existence check, typed 3002, carrying the checked mobile, the
 * reply's flag, and its errorCode and message.
 */
package com.lorvirel.pot.pot.register.event;

public class CheckMobileIsExistFinishEvent extends RegisterEvent {

    public String mobile;
    public String flag;

    public CheckMobileIsExistFinishEvent(String mobile, String flag, int errorCode, String message) {
        super(RegisterEvent.checkMobileIsExist_FINISH_EVENT);
        this.errorCode = errorCode;
        this.message = message;
        this.mobile = mobile;
        this.flag = flag;
    }
}
