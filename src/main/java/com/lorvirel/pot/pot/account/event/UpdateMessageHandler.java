/*
 * Receives the raw JSON reply to a message-status change on this Handler's looper and forwards it
 * as an event. UpdateMessageRspInfo parses the body string in msg.obj, and its errorCode and
 * message go into an UpdateMessageFinishEvent. That event is set on the EventsHandler singleton
 * before eventHandler is called with the stored listener.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.UpdateMessageRspInfo;

/**
 * Description: 修改消息状态
 * Project: POT
 */

public class UpdateMessageHandler extends Handler {
    ActionEventListener ael;

    public UpdateMessageHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        UpdateMessageRspInfo rspObj = null;

        if (content != null)
            rspObj = UpdateMessageRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        UpdateMessageFinishEvent event = new UpdateMessageFinishEvent(rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }
}
