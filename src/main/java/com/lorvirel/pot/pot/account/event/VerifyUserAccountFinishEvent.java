/*
 * Result event for the personal-account verification call, type code 1022, holding the server's
 * error code and message.
 */
package com.lorvirel.pot.pot.account.event;

/**
 * Description: 个人账户验证接口
 * Project: POT
 */

public class VerifyUserAccountFinishEvent extends AccountEvent {

    public VerifyUserAccountFinishEvent(int errorCode, String message) {
        super(1022);
        this.errorCode = errorCode;
        this.message = message;
    }
}
