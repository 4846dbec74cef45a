/*
 * Converts a Message's JSON reply into a QueryArticleListFinishEvent holding the parsed
 * QueryArticle, and hands it to the stored listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.QueryArticleListRspInfo;

public class QueryArticleListHandler extends Handler {

	ActionEventListener ael;
	

	public QueryArticleListHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The caller must put the reply String in msg.obj, because any other type makes this cast
		// throw.
		String content = (String) msg.obj;
		QueryArticleListRspInfo rspObj =  null;
		if (null != content) {
			rspObj = QueryArticleListRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		QueryArticleListFinishEvent event=new QueryArticleListFinishEvent(rspObj.article,rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
