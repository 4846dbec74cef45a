/*
 * Parses a Message's JSON reply into a GetVedioListFinishEvent carrying the parsed VedioInfo, and
 * passes it to the stored listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetVedioListRspInfo;

public class GetVedioListHandler extends Handler {

	ActionEventListener ael;
	

	public GetVedioListHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetVedioListRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetVedioListRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetVedioListFinishEvent event=new GetVedioListFinishEvent(rspObj.video,rspObj.errorCode,rspObj.message);
		// Setting the event must precede eventHandler, which is given only the listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
