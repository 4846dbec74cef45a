/*
 * Parses the share-data response with GetShareDataRspInfo and delivers a GetShareDataFinishEvent
 * carrying its five share fields to the listener given at construction.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.GetShareDataRspInfo;

public class GetShareDataHandler extends Handler {
	
	ActionEventListener ael;	

	public GetShareDataHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetShareDataRspInfo rspObj = null;
		if (content != null) {
			rspObj = GetShareDataRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Arguments follow the constructor's order (id, link, image, description, title); all are
		// Strings, so a swapped pair would compile unnoticed.
		GetShareDataFinishEvent event = new GetShareDataFinishEvent(rspObj.eventId,rspObj.link,rspObj.imgUrl,rspObj.desc,rspObj.title, rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
