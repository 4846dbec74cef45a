/*
 * Parses the response String in msg.obj with GetThemeListForDropSelectRspInfo and passes its
 * themeList, error code and message into a GetThemeListForDropFinishEvent. The EventsHandler
 * singleton dispatches that event to the listener given at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetThemeListForDropSelectRspInfo;

public class GetThemeListForDropHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetThemeListForDropHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        GetThemeListForDropSelectRspInfo rspObj = null;
        if(content != null) {
        	rspObj = GetThemeListForDropSelectRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        // The response field is named themeList while the event stores it as fpThemeList; both
        // refer to the same list object.
        GetThemeListForDropFinishEvent event = new GetThemeListForDropFinishEvent(rspObj.themeList, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
