/*
 * Parses the bind or unbind response into a BindAccountFinishEvent and dispatches it to the stored
 * listener through EventsHandler.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.BindAccountRspInfo;

public class BindAccountHandler extends Handler {
	
	ActionEventListener ael;
    String operatype; //0解绑 1是绑定
    
	public BindAccountHandler(ActionEventListener ael, String operatype) {
		this.ael = ael;
		// The operation flag comes from the caller, not from the response, so each handler must be
		// created with the flag its own request used.
		this.operatype = operatype;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		BindAccountRspInfo rspObj = null;
		if (content != null) {
			rspObj = BindAccountRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		BindAccountFinishEvent event = new BindAccountFinishEvent(operatype, rspObj.loginTypeList, rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
