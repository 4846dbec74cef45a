/*
 * Handles the module list response: GetModuleListRsqInfo parses the String in msg.obj. Its list,
 * moduleNum, error code and message go into a GetModuleListFinishEvent, which the EventsHandler
 * singleton dispatches to the listener given at construction.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetModuleListRsqInfo;

public class GetModuleListHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetModuleListHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        GetModuleListRsqInfo rspObj = null;
        if(content != null) {
        	rspObj = GetModuleListRsqInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        GetModuleListFinishEvent event = new GetModuleListFinishEvent(rspObj.moduleList, rspObj.moduleNum, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
