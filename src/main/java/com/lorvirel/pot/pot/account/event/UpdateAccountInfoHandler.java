/*
 * Parses the account-info update response and hands an UpdateAccountInfoFinishEvent with its error
 * code and message to the stored listener through EventsHandler.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.UpdateAccountInfoRspInfo;

public class UpdateAccountInfoHandler extends Handler {
	
	ActionEventListener ael;	

	public UpdateAccountInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs on the thread whose Looper this Handler is bound to; msg.obj must be the response
		// String or null.
		String content = (String) msg.obj;
		UpdateAccountInfoRspInfo rspObj = null;
		if (content != null) {
			rspObj = UpdateAccountInfoRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		UpdateAccountInfoFinishEvent event = new UpdateAccountInfoFinishEvent(rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
