/*
 * Parses the love bill response text delivered in msg.obj and dispatches a GetLoveBillFinishEvent
 * holding the parsed list to the listener passed to the constructor.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.GetLoveBillRspInfo;

public class GetLoveBillHandler extends Handler
{
	ActionEventListener ael;

	public GetLoveBillHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		
		String content = (String) msg.obj;
		
		// Logs the full raw response before it is parsed.
		CommonLog.logErrorByClass("GetLoveBillHandler", "content:"
				+ content);

		GetLoveBillRspInfo rspObj=null;
		
		if (content != null)
		{
			rspObj=GetLoveBillRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetLoveBillFinishEvent event = new GetLoveBillFinishEvent(rspObj.loveBillList,rspObj.errorCode, rspObj.message);
		// eventHandler is given only the listener, so the event has to be set on the shared
		// instance first.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
