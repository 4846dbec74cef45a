/*
 * Handles the theme list query response: QueryThemeListRspInfo parses the String in msg.obj. Its
 * fpThemeList, error code and message become a QueryThemeListFinishEvent, which the shared
 * EventsHandler dispatches to the listener supplied at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.QueryThemeListRspInfo;

public class QueryThemeListHandler extends Handler {
	
	ActionEventListener ael;
	
	public QueryThemeListHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        QueryThemeListRspInfo rspObj = null;
        if(content != null) {
        	rspObj = QueryThemeListRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        QueryThemeListFinishEvent event = new QueryThemeListFinishEvent(rspObj.fpThemeList, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
