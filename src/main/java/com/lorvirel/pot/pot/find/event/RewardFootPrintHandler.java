/*
 * Turns a server reply carried by an Android Message into a RewardFootPrintFinishEvent for a
 * listener. The sender puts the raw JSON body in msg.obj, and handleMessage parses it with
 * RewardFootPrintRspInfo. It copies errorCode and message into the event, then dispatches the
 * event through the shared EventsHandler singleton to the listener given at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.RewardFootPrintRspInfo;

public class RewardFootPrintHandler extends Handler {

	ActionEventListener ael;	
	
	/**
	 * The implicit super() binds this Handler to the Looper of the constructing thread, so
	 * handleMessage runs on that thread.
	 */
	public RewardFootPrintHandler(ActionEventListener ael){
		this.ael = ael;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// The sender must post a String in msg.obj, or this cast throws ClassCastException.
		String content = (String)msg.obj;
		RewardFootPrintRspInfo rspObj = null;
		if(content != null){
			rspObj = RewardFootPrintRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		RewardFootPrintFinishEvent event = new RewardFootPrintFinishEvent(rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
