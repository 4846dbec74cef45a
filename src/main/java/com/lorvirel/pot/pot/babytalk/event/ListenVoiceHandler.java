/*
 * Turns a Message's JSON reply into a ListenVoiceFinishEvent for the stored listener. The reply is
 * parsed with GetRuleInfoRspInfo, and only errorCode and message are kept.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetRuleInfoRspInfo;

public class ListenVoiceHandler extends Handler {

	ActionEventListener ael;
	

	public ListenVoiceHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj is expected to be the reply String, and any other type fails this cast.
		String content = (String) msg.obj;
		GetRuleInfoRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetRuleInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		ListenVoiceFinishEvent event=new ListenVoiceFinishEvent(rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
