/*
 * Base for registration result events. The constructor records one of the type codes below, 3002
 * to 3007, and each finish event subclass passes its own code.
 */
package com.lorvirel.pot.pot.register.event;

import com.lorvirel.pot.common.event.ActionEvent;

public class RegisterEvent extends ActionEvent {

    public RegisterEvent(int type) {
        setEventType(type);
    }

    public static final int checkMobileIsExist_FINISH_EVENT = 3002;
    public static final int registUserByMobile_FINISH_EVENT = 3003;
    public static final int authentication_FINISH_EVENT = 3004;
    public static final int resetPassword_FINISH_EVENT = 3005;
    public static final int sendSmsCode_FINISH_EVENT = 3006;
    public static final int checkMsgCode_FINISH_EVENT = 3007;
}
