/*
 * Parses a response string into AddDiscussInfoRspInfo and forwards only its errorCode and message
 * to the listener given at construction, wrapped in a RewardPigPointFinishEvent.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.AddDiscussInfoRspInfo;

public class RewardPigPointHandler extends Handler {
ActionEventListener ael;
	
	public RewardPigPointHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		AddDiscussInfoRspInfo rspObj = null;
		if (content != null)
			rspObj = AddDiscussInfoRspInfo.parseJson(content);
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		RewardPigPointFinishEvent event = new RewardPigPointFinishEvent(rspObj.errorCode,rspObj.message);
		
		// The event must be set on the shared singleton before eventHandler is called for ael.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
