/*
 * Parses a Message's JSON reply into a GetThemeInfoFinishEvent carrying the parsed Theme, and
 * hands the event to the stored listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetThemeInfoRspInfo;

public class GetThemeInfoHandler extends Handler {

	ActionEventListener ael;
	

	public GetThemeInfoHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetThemeInfoRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetThemeInfoRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetThemeInfoFinishEvent event=new GetThemeInfoFinishEvent(rspObj.theme,rspObj.errorCode,rspObj.message);
		// The event is stored first because eventHandler takes only the listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
