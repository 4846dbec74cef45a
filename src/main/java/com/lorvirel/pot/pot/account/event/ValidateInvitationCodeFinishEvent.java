/*
 * Result event for the invitation-code check, type code 1013, carrying the error code, message and
 * the returned nickname.
 */
package com.lorvirel.pot.pot.account.event;

/**
 * Description: 校验邀请码
 * Project: POT
 */

public class ValidateInvitationCodeFinishEvent extends AccountEvent {

    // 用户昵称
    public String nickName;

    public ValidateInvitationCodeFinishEvent(String nickName, int errorCode, String message) {
        super(1013);
        this.errorCode = errorCode;
        this.message = message;
        this.nickName = nickName;
    }
}
