/*
 * Handles the reply to a scene update on the Android message loop. msg.obj carries the response
 * string, which is logged and parsed into an UpdateSceneRspInfo, then reported to the stored
 * listener as an UpdateSceneFinishEvent through the EventsHandler singleton.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.UpdateSceneRspInfo;

public class UpdateSceneHandler extends Handler{
	
	ActionEventListener ael;
	
	public UpdateSceneHandler(ActionEventListener ael){
		super();
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		
		CommonLog.logErrorByClass("UpdateSceneHandler", "content:" + content);
		
		UpdateSceneRspInfo rspObj = null;
		if(content != null ){
			rspObj = UpdateSceneRspInfo.parseJson(content);
		}
			
		//通知事件监听器
		EventsHandler eventshandler = EventsHandler.getIntance();
		UpdateSceneFinishEvent event = new UpdateSceneFinishEvent(rspObj.errorCode, rspObj.message);
		
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
		
	}

	
}
