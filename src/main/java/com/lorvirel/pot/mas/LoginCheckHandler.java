/*
 * Receives the login-check HTTP response on the thread whose Looper it was created on and parses
 * the String in msg.obj. It then hands the result, as a LoginCheckFinishEvent, to the shared
 * EventsHandler for the listener given at construction.
 */
package com.lorvirel.pot.mas;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;

public class LoginCheckHandler extends Handler {

	ActionEventListener ael;
	
	public LoginCheckHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		CommonLog.logErrorByClass("LoginCheckHandler", "content:" + content);
		
		LoginCheckRspInfo rspObj = null;
		
		if(content != null) {
			rspObj = LoginCheckRspInfo.parseJson(content);
		} else {
			// no response body: report as a failed check
			rspObj = new LoginCheckRspInfo();
			rspObj.errorCode = -1;
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		LoginCheckFinishEvent event = new LoginCheckFinishEvent(rspObj.flag, rspObj.status,rspObj.errorCode,rspObj.message);
		// The event is set on the singleton before eventHandler runs with this handler's listener,
		// so these two calls keep this order.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);

	}
}
