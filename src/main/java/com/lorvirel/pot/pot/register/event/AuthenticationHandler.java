/*
 * Turns an authentication reply delivered as a Message into an AuthenticationFinishEvent. It hands
 * the event to the listener given at construction, and keeps the request's mobile, client name and
 * client number so the listener can tell what was checked.
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.register.json.AuthenticationRspInfo;

public class AuthenticationHandler extends Handler {

    String mobile;
    String clientName;
    String clientNo;
    ActionEventListener ael;

    public AuthenticationHandler(ActionEventListener ael, String mobile, String clientName, String clientNo) {
        this.ael = ael;
        this.mobile = mobile;
        this.clientName = clientName;
        this.clientNo = clientNo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String content = (String) msg.obj;
        AuthenticationRspInfo rspObj = null;
        if (content != null) {
            rspObj = AuthenticationRspInfo.parseJson(content);
        }
        // The event is stored on the shared EventsHandler first, because eventHandler is passed
        // only the listener.
        EventsHandler eventshandler = EventsHandler.getIntance();
        AuthenticationFinishEvent event = new AuthenticationFinishEvent(mobile, clientName, clientNo, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
