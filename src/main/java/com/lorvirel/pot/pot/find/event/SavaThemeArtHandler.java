/*
 * Converts a reply posted as a Message into a SavaThemeArtFinishEvent. It parses the String in
 * msg.obj with SavaThemeArtRspInfo and copies its errorCode and message into the event. The event
 * is stored on the EventsHandler singleton and then dispatched to the listener held since
 * construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.SavaThemeArtRspInfo;

public class SavaThemeArtHandler extends Handler {

	ActionEventListener ael;
	
	public SavaThemeArtHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		SavaThemeArtRspInfo rspObj = null;
		if(content != null){
			rspObj = SavaThemeArtRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		SavaThemeArtFinishEvent event = new SavaThemeArtFinishEvent(rspObj.errorCode, rspObj.message);
		// The event is stored on the shared singleton first and dispatched second, so the two
		// calls rely on its state in between.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
