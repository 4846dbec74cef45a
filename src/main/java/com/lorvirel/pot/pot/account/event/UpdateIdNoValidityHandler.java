/*
 * Turns the raw JSON reply for an ID-validity update into an event and dispatches it.
 * handleMessage reads the body string from msg.obj and parses it with UpdateIdNoValidityRspInfo.
 * It copies errorCode and message into an UpdateIdNoValidityFinishEvent and passes the event
 * through the EventsHandler singleton to the listener given at construction.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.UpdateIdNoValidityRspInfo;

public class UpdateIdNoValidityHandler extends Handler
{
    ActionEventListener ael;

    public UpdateIdNoValidityHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        UpdateIdNoValidityRspInfo rspObj = null;

        if (content != null)
            rspObj = UpdateIdNoValidityRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        UpdateIdNoValidityFinishEvent event = new UpdateIdNoValidityFinishEvent(rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }

}
