/*
 * Parses the new-message check response with IsNewMessageRspInfo and delivers an
 * IsNewMessageFinishEvent to the listener given at construction.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.IsNewMessageRspInfo;

public class IsNewMessageHandler extends Handler {
	
	ActionEventListener ael;	

	public IsNewMessageHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		IsNewMessageRspInfo rspObj = null;
		if (content != null) {
			rspObj = IsNewMessageRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		IsNewMessageFinishEvent event = new IsNewMessageFinishEvent(rspObj.isNewMessage, rspObj.errorCode, rspObj.message);
		// The event is stored on EventsHandler first, so the following eventHandler call has it to
		// deliver to ael.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
