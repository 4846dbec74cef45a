/*
 * Turns a change list response into a GetChangeListFinishEvent. The JSON text in msg.obj is
 * parsed, the count and the TimeLine list are placed into the event, and the event is dispatched
 * to the stored listener through the EventsHandler singleton.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.GetChangeListRspInfo;

public class GetChangeListHandler extends Handler
{
	ActionEventListener ael;

	public GetChangeListHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		String content = (String) msg.obj;
		
		CommonLog.logErrorByClass("GetChangeListHandler", "content:"
				+ content);

		GetChangeListRspInfo rspObj = null;

		if (content != null)
		{
			rspObj = GetChangeListRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetChangeListFinishEvent event = new GetChangeListFinishEvent(
				rspObj.detailCount, rspObj.detailList,rspObj.errorCode, rspObj.message);
		// Logs the count as reported by the response, not the size of detailList.
		CommonLog.logErrorByClass("GetChangeListHandler", event.detailCount);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
