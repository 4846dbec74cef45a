/*
 * Forwards the raw JSON reply of the personal-account verification call as an event.
 * VerifyUserAccountRspInfo parses the string in msg.obj, and its errorCode and message fill a
 * VerifyUserAccountFinishEvent. That event is placed on the EventsHandler singleton before
 * eventHandler is invoked for the listener passed to the constructor.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.VerifyUserAccountRspInfo;

/**
 * Description: 个人账户验证接口
 * Project: POT
 */

public class VerifyUserAccountHandler extends Handler {
    ActionEventListener ael;

    public VerifyUserAccountHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        VerifyUserAccountRspInfo rspObj = null;

        if (content != null)
            rspObj = VerifyUserAccountRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        VerifyUserAccountFinishEvent event = new VerifyUserAccountFinishEvent(rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }
}
