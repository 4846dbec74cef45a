/*
 * Parses the footprint list response carried as a String in msg.obj and builds a
 * GetMyFootprintListFinishEvent from its list, error code and message. It stores the event on the
 * shared EventsHandler and has that notify the listener passed to the constructor.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetMyFootprintListRsqInfo;

public class GetMyFootprintListHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetMyFootprintListHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        GetMyFootprintListRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = GetMyFootprintListRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        GetMyFootprintListFinishEvent event = new GetMyFootprintListFinishEvent(rspObj.footprintList, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
