/*
 * Parses the policy service submission response and sends a PosAddSaveSubmitFinishEvent holding
 * its order id, error code and message to the stored listener.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.PosAddSaveSubmitRspInfo;

public class PosAddSaveSubmitHandler extends Handler {
	
	ActionEventListener ael;	

	public PosAddSaveSubmitHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Expects msg.obj to be the response String or null; another object type fails the cast.
		String content = (String) msg.obj;
		PosAddSaveSubmitRspInfo rspObj = null;
		if (content != null) {
			rspObj = PosAddSaveSubmitRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		PosAddSaveSubmitFinishEvent event = new PosAddSaveSubmitFinishEvent(rspObj.orderId, rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
