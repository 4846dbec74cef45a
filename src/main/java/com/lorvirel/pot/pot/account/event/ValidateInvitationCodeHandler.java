/*
 * Turns the raw JSON reply to an invitation-code check into a ValidateInvitationCodeFinishEvent
 * and dispatches it. handleMessage parses msg.obj with ValidateInvitationCodeRspInfo and copies
 * nickName, errorCode and message into the event. It then sets the event on the EventsHandler
 * singleton and calls eventHandler with the listener stored by the constructor.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.ValidateInvitationCodeRspInfo;

/**
 * Description: 校验邀请码
 * Project: POT
 */

public class ValidateInvitationCodeHandler extends Handler {
    ActionEventListener ael;

    public ValidateInvitationCodeHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        ValidateInvitationCodeRspInfo rspObj = null;

        if (content != null)
            rspObj = ValidateInvitationCodeRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        ValidateInvitationCodeFinishEvent event = new ValidateInvitationCodeFinishEvent(rspObj.nickName, rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }
}
