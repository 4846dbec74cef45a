/*
 * Converts a Message's JSON reply into a GetThemeListFinishEvent holding the parsed ThemeInfo, and
 * delivers it to the listener through the EventsHandler object.
 */
package com.lorvirel.pot.pot.babytalk.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.babytalk.json.GetThemeListRspInfo;

public class GetThemeListHandler extends Handler {

	ActionEventListener ael;
	

	public GetThemeListHandler(ActionEventListener _ael) {
		ael = _ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The sender must supply the reply as a String in msg.obj, because any other type fails
		// this cast.
		String content = (String) msg.obj;
		GetThemeListRspInfo rspObj = null;
		if (null != content) {
			rspObj = GetThemeListRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetThemeListFinishEvent event=new GetThemeListFinishEvent(rspObj.themeInfo,rspObj.errorCode,rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
