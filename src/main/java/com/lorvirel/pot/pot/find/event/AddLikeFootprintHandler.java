/*
 * Builds an AddLikeFootprintFinishEvent from the like response in msg.obj and dispatches it
 * through EventsHandler to the stored listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.AddLikeFootprintRsqInfo;

public class AddLikeFootprintHandler extends Handler {
	
	ActionEventListener ael;
	/**
	 * Fixed per instance and copied into every event this handler emits, so each like request
	 * needs its own handler to report the right article.
	 */
	String articleId;
	
	public AddLikeFootprintHandler(ActionEventListener ael, String articleId) { 
		this.ael = ael;
		this.articleId = articleId;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        AddLikeFootprintRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = AddLikeFootprintRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // Only the error code and message come from the response; the article id is this handler's
        // own field.
        AddLikeFootprintFinishEvent event = new AddLikeFootprintFinishEvent(rspObj.errorCode, rspObj.message, this.articleId);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
