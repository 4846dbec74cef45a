/*
 * Parses the album-delete response from msg.obj with DetelePhotoalbumRspInfo and dispatches a
 * DetelePhotoalbumFinishEvent through EventsHandler to the stored listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.DetelePhotoalbumRspInfo;

public class DetelePhotoalbumHandler extends Handler {
	
	ActionEventListener ael;
	/**
	 * Not part of the response: the constructor's value goes unchanged into the event, so one
	 * handler instance serves one position. For example, a handler built with 3 reports position 3
	 * for every message it handles.
	 */
	int position;
	
	public DetelePhotoalbumHandler(ActionEventListener ael, int position) { 
		this.ael = ael;
		this.position = position;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        DetelePhotoalbumRspInfo rspObj = null;
        if(content != null) {
        	rspObj = DetelePhotoalbumRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        DetelePhotoalbumFinishEvent event = new DetelePhotoalbumFinishEvent(rspObj.errorCode, rspObj.message, position);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
