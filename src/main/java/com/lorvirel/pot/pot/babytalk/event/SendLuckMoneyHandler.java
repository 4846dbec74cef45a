/*
 * Parses the response string in msg.obj with SendLuckMoneyRspInfo. It then hands the order id,
 * error code and message to the listener as a SendLuckMoneyFinishEvent through the EventsHandler
 * singleton.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.SendLuckMoneyRspInfo;

public class SendLuckMoneyHandler extends Handler {
ActionEventListener ael;
	
	public SendLuckMoneyHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		SendLuckMoneyRspInfo rspObj = null;
		if (content != null)
			rspObj = SendLuckMoneyRspInfo.parseJson(content);
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		SendLuckMoneyFinishEvent event = new SendLuckMoneyFinishEvent(rspObj.orderId,rspObj.errorCode,rspObj.message);
		
		// Uses the same set-then-dispatch order on the shared EventsHandler as the other finish
		// handlers.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
