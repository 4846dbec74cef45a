/*
 * Turns the delete-footprint response text in msg.obj into a DeleteFootprintFinishEvent, copying
 * its error code and message. It then stores the event on the shared EventsHandler and has it
 * notify the listener passed to the constructor.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.DeleteFootprintRsqInfo;

public class DeleteFootprintHandler extends Handler {
	
	ActionEventListener ael;
	
	public DeleteFootprintHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        // Only a String body works here; a different message object fails the cast.
        String content = (String) msg.obj;         
        DeleteFootprintRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = DeleteFootprintRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        DeleteFootprintFinishEvent event = new DeleteFootprintFinishEvent(rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
