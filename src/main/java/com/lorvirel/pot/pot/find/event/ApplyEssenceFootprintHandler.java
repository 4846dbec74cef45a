/*
 * Parses the essence-application response from msg.obj into an ApplyEssenceFootprintFinishEvent
 * and dispatches it via the EventsHandler singleton to the stored listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.ApplyEssenceFootprintRsqInfo;

public class ApplyEssenceFootprintHandler extends Handler {
	
	ActionEventListener ael;
	/**
	 * Supplied at construction and placed in the event, so the listener learns which article the
	 * application was for even though the id is not read from the response.
	 */
	String articleId;
	
	public ApplyEssenceFootprintHandler(ActionEventListener ael, String articleId) { 
		this.ael = ael;
		this.articleId = articleId;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        ApplyEssenceFootprintRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = ApplyEssenceFootprintRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // The response field reviewStatus is passed into the event's reViewStatus.
        ApplyEssenceFootprintFinishEvent event = new ApplyEssenceFootprintFinishEvent(rspObj.errorCode, rspObj.message, articleId, rspObj.reviewStatus);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
