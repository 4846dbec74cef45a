/*
 * Parses the JSON reply in a Message into a GetRuleInfoFinishEvent and passes it to the stored
 * listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetRuleInfoRspInfo;

public class GetRuleInfoHandler extends Handler {

	ActionEventListener ael;
	

	public GetRuleInfoHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be the reply String, and any other type fails this cast.
		String content = (String) msg.obj;
		GetRuleInfoRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetRuleInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetRuleInfoFinishEvent event=new GetRuleInfoFinishEvent(rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
