/*
 * Parses a Message's JSON reply into an OperateCollectFinishEvent and delivers it to the listener
 * given at construction through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.OperateCollectRspInfo;

public class OperateCollectHandler extends Handler {

	ActionEventListener ael;
	

	public OperateCollectHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		OperateCollectRspInfo rspObj =  null;
		if (null != content) {
			rspObj = OperateCollectRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		OperateCollectFinishEvent event=new OperateCollectFinishEvent(rspObj.errorCode,rspObj.message);
		// The event is stored first because eventHandler receives only the listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
