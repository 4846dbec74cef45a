/*
 * Turns the raw JSON reply to a third-party user-ID update into an
 * UpdateThirdPartyUserIdFinishEvent. UpdateThirdPartyUserIdRspInfo parses the body in msg.obj, and
 * the event is set on the EventsHandler singleton before eventHandler runs for the stored
 * listener.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.UpdateThirdPartyUserIdRspInfo;

public class UpdateThirdPartyUserIdHandler extends Handler
{
    ActionEventListener ael;

    public UpdateThirdPartyUserIdHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String content = (String) msg.obj;

        UpdateThirdPartyUserIdRspInfo rspObj = null;

        if (content != null)
            rspObj = UpdateThirdPartyUserIdRspInfo.parseJson(content);

        EventsHandler eventshandler = EventsHandler.getIntance();

        // Only errorCode and message come from the reply; the first argument is a fixed literal.
        UpdateThirdPartyUserIdFinishEvent event = new UpdateThirdPartyUserIdFinishEvent("数据", rspObj.errorCode, rspObj.message);

        eventshandler.setActionEvent(event);

        eventshandler.eventHandler(ael);
    }

}
