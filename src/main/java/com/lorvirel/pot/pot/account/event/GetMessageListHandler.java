/*
 * Parses the paged message response and raises a GetMessageListFinishEvent built from its error
 * code and message.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.GetMessageListRspInfo;

public class GetMessageListHandler extends Handler {
	
	ActionEventListener ael;	

	public GetMessageListHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetMessageListRspInfo rspObj = null;
		if (content != null) {
			rspObj = GetMessageListRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		GetMessageListFinishEvent event = new GetMessageListFinishEvent("数据", rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		// Dispatch goes through the no-argument eventHandler overload, so the listener given to
		// the constructor is not passed along here.
		eventshandler.eventHandler();
	}
}
