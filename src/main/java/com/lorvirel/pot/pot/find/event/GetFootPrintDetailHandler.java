/*
 * Receives the footprint detail response as a String in msg.obj and parses it with
 * GetFootPrintDetailRsqInfo. It wraps the footprint, error code and message in a
 * GetFootPrintDetailFinishEvent. The event is then dispatched through the EventsHandler singleton
 * to the listener supplied at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetFootPrintDetailRsqInfo;

public class GetFootPrintDetailHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetFootPrintDetailHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        GetFootPrintDetailRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = GetFootPrintDetailRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        GetFootPrintDetailFinishEvent event = new GetFootPrintDetailFinishEvent(rspObj.footprint, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
