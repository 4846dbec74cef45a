/*
 * Converts the response of an add-footprint request into an AddFootprintFinishEvent.
 * AddFootprintRsqInfo parses the String in msg.obj, and its error code and message are copied into
 * the event. The event is then dispatched through the EventsHandler singleton to the stored
 * listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.AddFootprintRsqInfo;

public class AddFootprintHandler extends Handler {
	
	ActionEventListener ael;
	
	public AddFootprintHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        AddFootprintRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = AddFootprintRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        AddFootprintFinishEvent event = new AddFootprintFinishEvent(rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
