/*
 * Handles a password-reset reply. The string in msg.obj is parsed with ResetPasswordRspInfo, and
 * its errorCode and message are wrapped with the stored mobile, password and SMS code into a
 * ResetPasswordFinishEvent for the listener.
 */
package com.lorvirel.pot.pot.register.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.register.json.ResetPasswordRspInfo;

public class ResetPasswordHandler extends Handler {

    String mobile;
    String password;
    String smsCode;
    ActionEventListener ael;

    public ResetPasswordHandler(ActionEventListener ael, String mobile, String password, String smsCode) {
        this.ael = ael;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String content = (String) msg.obj;
        ResetPasswordRspInfo rspObj = null;
        if (content != null) {
            rspObj = ResetPasswordRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Sent through the shared EventsHandler; setActionEvent must come before eventHandler,
        // which receives only the listener.
        ResetPasswordFinishEvent event = new ResetPasswordFinishEvent(mobile, password, smsCode, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }
}
