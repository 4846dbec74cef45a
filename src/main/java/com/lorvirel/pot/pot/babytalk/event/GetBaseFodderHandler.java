/*
 * Parses a Message's JSON reply into a GetBaseFodderFinishEvent and hands it to the stored
 * listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetBaseFodderRspInfo;

public class GetBaseFodderHandler extends Handler {

	ActionEventListener ael;


	public GetBaseFodderHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The caller must place the reply String in msg.obj, because any other object type makes
		// this cast throw.
		String content = (String) msg.obj;
		GetBaseFodderRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetBaseFodderRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetBaseFodderFinishEvent event=new GetBaseFodderFinishEvent(rspObj.fodder,rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
