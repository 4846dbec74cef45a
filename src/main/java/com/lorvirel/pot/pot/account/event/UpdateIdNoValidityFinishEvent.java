/*
 * Result event for the ID-validity update: type code 1004 plus the server's error code and
 * message.
 */
package com.lorvirel.pot.pot.account.event;

/*
  更新证件有效期
 */
public class UpdateIdNoValidityFinishEvent extends AccountEvent
{
    public UpdateIdNoValidityFinishEvent(int errorCode, String message)
    {
        super(1004);
        this.errorCode = errorCode;
        this.message = message;
    }
}
