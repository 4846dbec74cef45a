/*
 * Parses the history gallery response String from msg.obj into GetHistoryGalleryRspInfo. Its photo
 * list, error code and message go into a GetHistoryGalleryFinishEvent, which the shared
 * EventsHandler delivers to the stored listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetHistoryGalleryRspInfo;

public class GetHistoryGalleryHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetHistoryGalleryHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        // Only a String body can be carried here; the cast fails for other message objects.
        String content = (String) msg.obj;         
        GetHistoryGalleryRspInfo rspObj = null;
        if(content != null) {
        	rspObj = GetHistoryGalleryRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        GetHistoryGalleryFinishEvent event = new GetHistoryGalleryFinishEvent(rspObj.historyPhotosList, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
