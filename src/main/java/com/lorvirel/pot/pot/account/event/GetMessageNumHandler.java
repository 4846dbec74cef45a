/*
 * Parses the message count response with GetMessageNumRspInfo and wraps its type list, error code
 * and message in a GetMessageNumFinishEvent.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.GetMessageNumRspInfo;

public class GetMessageNumHandler extends Handler {
	
	ActionEventListener ael;	

	public GetMessageNumHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetMessageNumRspInfo rspObj = null;
		if (content != null) {
			rspObj = GetMessageNumRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		GetMessageNumFinishEvent event = new GetMessageNumFinishEvent(rspObj.messageTypeList, rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		// Uses the no-argument eventHandler overload, so the stored listener is not passed along
		// with the event.
		eventshandler.eventHandler();
	}
}
