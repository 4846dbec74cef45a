/*
 * Converts a Message's JSON reply into a GetChildArticleFinishEvent holding the parsed
 * ChildArticle, and delivers it to the listener given at construction through the EventsHandler
 * object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetChildArticleRspInfo;

public class GetChildArticleHandler extends Handler {

	ActionEventListener ael;
	

	public GetChildArticleHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetChildArticleRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetChildArticleRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetChildArticleFinishEvent event=new GetChildArticleFinishEvent(rspObj.ca,rspObj.errorCode,rspObj.message);
		// Storing the event must come before eventHandler, since that call is given only the
		// listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

	public static void main(String[] args) {
	}
}
