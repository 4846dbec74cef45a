/*
 * Turns a message holding a login response JSON string into a LoginFinishEvent and dispatches it.
 * handleMessage parses msg.obj with WxLoginRspinfo.parseJson, copies cookies, code and message
 * into the event, stores it on the shared EventsHandler, then calls eventHandler with the listener
 * given at construction.
 */
package com.lorvirel.pot.pot.login.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.login.json.WxLoginRspinfo;

public class LoginHandler extends Handler {
	ActionEventListener ael = null;

	public LoginHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The sender must put a non-null JSON string in msg.obj.
		String content = (String) msg.obj;
		WxLoginRspinfo rspObj = null;
		if (content != null) {
			// Malformed JSON still yields an object, with code -1, so the event carries that code.
			rspObj = WxLoginRspinfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();

		LoginFinishEvent event;
		event = new LoginFinishEvent(rspObj.cookies, rspObj.code, rspObj.message);

		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
