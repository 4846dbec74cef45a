/*
 * Parses a JSON reply from a Message into an AddDiscussInfoFinishEvent and delivers it to the
 * stored listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.AddDiscussInfoRspInfo;

public class AddDiscussInfoHandler extends Handler {

	ActionEventListener ael;
	

	public AddDiscussInfoHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		AddDiscussInfoRspInfo rspObj =  null;
		if (null != content) {
			rspObj = AddDiscussInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		AddDiscussInfoFinishEvent event=new AddDiscussInfoFinishEvent(rspObj.discussId,rspObj.errorCode,rspObj.message);
		// The event is stored first because eventHandler takes only the listener, so the event
		// reaches that call through the EventsHandler object's state.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
