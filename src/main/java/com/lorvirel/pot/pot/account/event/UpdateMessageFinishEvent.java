/*
 * Result event for changing a message's status, with type code 1007 and the server's error code
 * and message.
 */
package com.lorvirel.pot.pot.account.event;

/**
 * Description: 修改消息状态
 * Project: POT
 */

public class UpdateMessageFinishEvent extends AccountEvent {

    public UpdateMessageFinishEvent(int errorCode, String message) {
        super(1007);
        this.errorCode = errorCode;
        this.message = message;
    }
}
