/*
 * Turns a raw response string, delivered as msg.obj to this Android Handler, into an
 * UpdateSavingPlanRspInfo. It wraps the reply's error code and message in an
 * UpdateSavingPlanFinishEvent and dispatches that event through the shared EventsHandler singleton
 * to the listener given at construction.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.UpdateSavingPlanRspInfo;

public class UpdateSavingPlanHandler extends Handler{
	
	ActionEventListener ael;
	
	public UpdateSavingPlanHandler(ActionEventListener ael){
		super();
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// The payload must be a String or null, because any other object makes this cast throw.
		String content = (String)msg.obj;
		
		CommonLog.logErrorByClass("UpdateSavingPlanHandler", "content:" + content);
		
		UpdateSavingPlanRspInfo rspObj = null;
		if(content != null ){
			rspObj = UpdateSavingPlanRspInfo.parseJson(content);
		}
			
		//通知事件监听器
		EventsHandler eventshandler = EventsHandler.getIntance();
		UpdateSavingPlanFinishEvent event = new UpdateSavingPlanFinishEvent(rspObj.errorCode, rspObj.message);
		
		// The event is stored on the shared EventsHandler first, and eventHandler then hands it to
		// ael.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
		
	}

	
}
