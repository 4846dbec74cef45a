/*
 * Parses the draft-save response with SaveArticleForDraftRspInfo and passes a
 * SaveArticleForDraftFinishEvent carrying the article id to the listener given at construction.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.SaveArticleForDraftRspInfo;

public class SaveArticleForDraftHandler extends Handler {
	
	ActionEventListener ael;	

	public SaveArticleForDraftHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		SaveArticleForDraftRspInfo rspObj = null;
		if (content != null) {
			rspObj = SaveArticleForDraftRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		SaveArticleForDraftFinishEvent event = new SaveArticleForDraftFinishEvent(rspObj.articleId, rspObj.errorCode, rspObj.message);
		// setActionEvent must come before eventHandler so that the dispatch that follows carries
		// this event.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
