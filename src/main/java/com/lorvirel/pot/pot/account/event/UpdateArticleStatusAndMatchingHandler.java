/*
 * Parses the fan status and matching update response with UpdateArticleStatusAndMatchingRspInfo
 * and delivers an UpdateArticleStatusAndMatchingFinishEvent to the listener given at construction.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.UpdateArticleStatusAndMatchingRspInfo;

public class UpdateArticleStatusAndMatchingHandler extends Handler {
	
	ActionEventListener ael;	

	public UpdateArticleStatusAndMatchingHandler(ActionEventListener ael) {
		// One handler per listener: every message this handler processes is reported to the same
		// ael.
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		UpdateArticleStatusAndMatchingRspInfo rspObj = null;
		if (content != null) {
			rspObj = UpdateArticleStatusAndMatchingRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Only the error code and message are read from the parsed response.
		UpdateArticleStatusAndMatchingFinishEvent event = new UpdateArticleStatusAndMatchingFinishEvent(rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
