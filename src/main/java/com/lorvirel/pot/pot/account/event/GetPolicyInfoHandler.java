/*
 * Parses the policy query response into a GetPolicyInfoFinishEvent and fires it through the
 * instance returned by EventsHandler.getIntance().
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.GetPolicyInfoRspInfo;

public class GetPolicyInfoHandler extends Handler {
	
	ActionEventListener ael;	

	public GetPolicyInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetPolicyInfoRspInfo rspObj = null;
		if (content != null) {
			rspObj = GetPolicyInfoRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		GetPolicyInfoFinishEvent event = new GetPolicyInfoFinishEvent(rspObj.policy, rspObj.errorCode, rspObj.message);
		// setActionEvent comes first so the following eventHandler call has this event to deliver;
		// the no-argument overload does not receive the stored listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler();
	}
}
