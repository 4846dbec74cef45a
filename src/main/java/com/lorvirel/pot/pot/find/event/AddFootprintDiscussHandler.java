/*
 * Turns the raw response of an add-discussion request into an AddFootprintDiscussFinishEvent.
 * handleMessage parses the String in msg.obj and copies the discuss id, list, error code and
 * message into the event. It then passes the event through the shared EventsHandler to the
 * listener given at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.AddFootprintDiscussRsqInfo;

public class AddFootprintDiscussHandler extends Handler {
	
	ActionEventListener ael;
	
	public AddFootprintDiscussHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        // The message object must be the response body as a String; any other type fails the cast.
        String content = (String) msg.obj;         
        AddFootprintDiscussRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = AddFootprintDiscussRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        AddFootprintDiscussFinishEvent event = new AddFootprintDiscussFinishEvent(rspObj.discussId, rspObj.discussList, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
