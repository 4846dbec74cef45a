/*
 * Parses a mobile-existence reply with CheckMobileIsExistRspInfo and reports it as a
 * CheckMobileIsExistFinishEvent, pairing the server's flag, errorCode and message with the mobile
 * given at construction.
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.register.json.CheckMobileIsExistRspInfo;

/**
 * Uses the no-argument Handler constructor, so handleMessage runs on the Looper of the thread that
 * created the handler.
 */
public class CheckMobileIsExistHandler extends Handler {

    String mobile;
    ActionEventListener ael;

    public CheckMobileIsExistHandler(ActionEventListener ael, String mobile) {
        this.ael = ael;
        this.mobile = mobile;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The message object is expected to hold the raw reply text.
        String content = (String) msg.obj;
        CheckMobileIsExistRspInfo rspObj = null;
        if (content != null) {
            rspObj = CheckMobileIsExistRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        CheckMobileIsExistFinishEvent event = new CheckMobileIsExistFinishEvent(mobile, rspObj.flag, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
