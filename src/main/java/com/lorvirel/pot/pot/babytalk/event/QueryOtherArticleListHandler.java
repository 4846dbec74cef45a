/*
 * Turns a raw response string delivered to this Handler into a QueryOtherArticleListFinishEvent
 * and passes it to the listener given at construction. The JSON is parsed into
 * QueryOtherArticleListRspInfo, and its fields are copied one for one into the event.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.QueryOtherArticleListRspInfo;

public class QueryOtherArticleListHandler extends Handler {
	ActionEventListener ael;
	public QueryOtherArticleListHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must hold the response body as a String, or this cast fails.
		String content = (String) msg.obj;
		QueryOtherArticleListRspInfo rspObj = null;
		if (content != null)
			rspObj = QueryOtherArticleListRspInfo.parseJson(content);
		EventsHandler eventshandler = EventsHandler.getIntance();
		QueryOtherArticleListFinishEvent event = new QueryOtherArticleListFinishEvent(rspObj.potNum,rspObj.potList,rspObj.childArticleNum,rspObj.tongyanSum,rspObj.childArticleList,rspObj.errorCode,rspObj.message);
		// The event is stored on the shared EventsHandler singleton before eventHandler is called
		// for ael.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
