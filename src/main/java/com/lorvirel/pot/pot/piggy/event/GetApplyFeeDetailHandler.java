/*
 * Runs on the Android handler thread when the fee detail response arrives. It parses the JSON text
 * in msg.obj and posts a GetApplyFeeDetailFinishEvent to the listener given at construction.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.GetApplyFeeDetailRspInfo;

public class GetApplyFeeDetailHandler extends Handler
{
	ActionEventListener ael;

	public GetApplyFeeDetailHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		
		// msg.obj must be the response body as a String; any other object type makes this cast
		// throw ClassCastException.
		String content = (String) msg.obj;
		
		CommonLog.logErrorByClass("GetApplyFeeDetailHandler", "content:"
				+ content);

		GetApplyFeeDetailRspInfo rspObj=null;
		
		if (content != null)
		{
			rspObj = GetApplyFeeDetailRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetApplyFeeDetailFinishEvent event = new GetApplyFeeDetailFinishEvent(rspObj.accountDetailId, rspObj.luckAmount,
				rspObj.errorCode, rspObj.message);
		// The event is set on the shared EventsHandler first because the dispatch call that
		// follows is given only the listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
