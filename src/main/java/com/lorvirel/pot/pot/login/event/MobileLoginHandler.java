/*
 * Turns a message holding a mobile-login response JSON string into a MobileLoginFinishEvent and
 * dispatches it. The response has the same format as a code login, so it is parsed with
 * WxLoginRspinfo.parseJson, and the event is stored on the shared EventsHandler before
 * eventHandler is called with the constructor's listener.
 */
package com.lorvirel.pot.pot.login.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.login.json.WxLoginRspinfo;

public class MobileLoginHandler extends Handler {
	ActionEventListener ael = null;

	public MobileLoginHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The sender must put a non-null JSON string in msg.obj, and a parse failure arrives as
		// code -1.
		String content = (String) msg.obj;
		WxLoginRspinfo rspObj = null;
		if (content != null) {
			rspObj = WxLoginRspinfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();

		MobileLoginFinishEvent event;
		event = new MobileLoginFinishEvent(rspObj.cookies, rspObj.code, rspObj.message);

		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
