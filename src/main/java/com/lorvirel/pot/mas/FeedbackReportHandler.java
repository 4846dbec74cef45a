/*
 * Parses the feedback response text in msg.obj with FeedbackReportRspInfo and wraps flag,
 * errorCode and message in a FeedbackReportFinishEvent. It logs the event type and sets the event
 * on the shared EventsHandler before calling eventHandler with the listener given at construction.
 */
package com.lorvirel.pot.mas;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;

public class FeedbackReportHandler extends Handler
{
	ActionEventListener ael;
	
	public FeedbackReportHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg)
	{		
		super.handleMessage(msg);
		
		// The sender must supply the response as a String in msg.obj.
		String content = (String)msg.obj;
		
		CommonLog.logErrorByClass("FeedbackReportHandler", "content:" + content);
		
		FeedbackReportRspInfo rspObj = null;
		
		if(content != null)
		{
			rspObj = FeedbackReportRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		FeedbackReportFinishEvent event = new FeedbackReportFinishEvent(rspObj.flag, rspObj.errorCode, rspObj.message);
		CommonLog.logErrorByClass("FeedbackReportHandler", "event:" + event.type);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
