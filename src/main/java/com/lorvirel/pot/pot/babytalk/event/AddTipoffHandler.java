/*
 * Turns a Message's JSON reply into an AddTipoffFinishEvent for the stored listener. The reply is
 * parsed with AddDiscussInfoRspInfo, and only its errorCode and message are kept.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.AddDiscussInfoRspInfo;

public class AddTipoffHandler extends Handler {

	ActionEventListener ael;
	

	public AddTipoffHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj is expected to be the reply String, and any other type fails this cast.
		String content = (String) msg.obj;
		AddDiscussInfoRspInfo rspObj =  null;
		if (null != content) {
			rspObj = AddDiscussInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		AddTipoffFinishEvent event=new AddTipoffFinishEvent(rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
