/*
 * Converts a registration reply into a RegistUserByMobileFinishEvent. The string body of the
 * Message is parsed by RegistUserByMobileRspInfo, and its errorCode and message are joined with
 * the mobile, password and SMS code held since construction.
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.register.json.RegistUserByMobileRspInfo;

public class RegistUserByMobileHandler extends Handler {

    String mobile;
    String password;
    String smsCode;
    ActionEventListener ael;

    public RegistUserByMobileHandler(ActionEventListener ael, String mobile, String password, String smsCode) {
        this.ael = ael;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String content = (String) msg.obj;
        RegistUserByMobileRspInfo rspObj = null;
        if (content != null) {
            rspObj = RegistUserByMobileRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Dispatch goes through the shared EventsHandler: the event is set first, then
        // eventHandler delivers it to the listener stored at construction.
        RegistUserByMobileFinishEvent event = new RegistUserByMobileFinishEvent(mobile, password, smsCode, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
