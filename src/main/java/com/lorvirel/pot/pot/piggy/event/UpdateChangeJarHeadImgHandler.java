/*
 * Handles the response to a head image update. It parses msg.obj as JSON and dispatches an
 * UpdateChangeJarHeadImgFinishEvent that carries the Bitmap supplied when the handler was created.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.UpdateChangeJarHeadImgRspInfo;

public class UpdateChangeJarHeadImgHandler extends Handler
{
	/**
	 * Held only so it can be returned in the event. The event gets it whatever the error code is,
	 * so the listener decides whether to use it.
	 */
	Bitmap bmp;
	
	ActionEventListener ael;

	public UpdateChangeJarHeadImgHandler(Bitmap bmp, ActionEventListener ael) {
		this.ael = ael;
		this.bmp = bmp;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String content = (String) msg.obj;

		CommonLog.logErrorByClass("UpdateChangeJarHeadImgHandler", "content:" + content);

		UpdateChangeJarHeadImgRspInfo rspObj = null;

		if (content != null) {
			rspObj = UpdateChangeJarHeadImgRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		UpdateChangeJarHeadImgFinishEvent event = new UpdateChangeJarHeadImgFinishEvent(bmp, rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
