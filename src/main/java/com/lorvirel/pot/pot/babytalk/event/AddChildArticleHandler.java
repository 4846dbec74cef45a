/*
 * Parses the JSON reply carried by a Message into an AddChildArticleFinishEvent, then passes the
 * event to the listener given at construction through the EventsHandler object from getIntance().
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.AddChildArticleRspInfo;

public class AddChildArticleHandler extends Handler {

	ActionEventListener ael;
	

	public AddChildArticleHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The sender must put the reply in msg.obj as a String, because any other type fails this
		// cast.
		String content = (String) msg.obj;
		AddChildArticleRspInfo rspObj = null;
		if (null != content) {
			rspObj = AddChildArticleRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		AddChildArticleFinishEvent event=new AddChildArticleFinishEvent(rspObj.articleId,rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
