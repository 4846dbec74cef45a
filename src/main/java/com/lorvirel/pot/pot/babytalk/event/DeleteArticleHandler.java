/*
 * Builds a DeleteArticleFinishEvent from a Message's JSON reply. The reply is parsed with
 * AddDiscussInfoRspInfo and only errorCode and message are used, and the event then goes to the
 * stored listener.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.AddDiscussInfoRspInfo;

public class DeleteArticleHandler extends Handler {

	ActionEventListener ael;
	

	public DeleteArticleHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		AddDiscussInfoRspInfo rspObj = null;
		if (null != content) {
			rspObj = AddDiscussInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		DeleteArticleFinishEvent event=new DeleteArticleFinishEvent(rspObj.errorCode,rspObj.message);
		// The event is set before eventHandler runs because that call receives only the listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
