/*
 * Turns the share-credit response string into an AddShareFinishEvent and hands it to the listener
 * given at construction, through the instance returned by EventsHandler.getIntance().
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.AddShareRspInfo;

public class AddShareHandler extends Handler {
	
	ActionEventListener ael;	

	public AddShareHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must hold the response as a String or be null; any other object type fails this
		// cast.
		String content = (String) msg.obj;
		AddShareRspInfo rspObj = null;
		if (content != null) {
			rspObj = AddShareRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		AddShareFinishEvent event = new AddShareFinishEvent(rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
