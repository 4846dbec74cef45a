/*
 * Handles a reply posted as a Message by parsing the String in msg.obj with UpdateFootprintRsqInfo
 * and building an UpdateFootprintFinishEvent from its errorCode and message. The event goes to the
 * stored listener through the EventsHandler singleton. It runs on the thread whose Looper was
 * current when the handler was constructed.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.UpdateFootprintRsqInfo;

public class UpdateFootprintHandler extends Handler {

	ActionEventListener ael;
	
	public UpdateFootprintHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// A non-String msg.obj fails here with ClassCastException.
		String content = (String)msg.obj;
		UpdateFootprintRsqInfo rspObj = null;
		if(content !=null){
			rspObj = UpdateFootprintRsqInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		UpdateFootprintFinishEvent event = new UpdateFootprintFinishEvent(rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
	
}
