/*
 * Parses an image upload response from msg.obj and dispatches an ImageUploadFinishEvent to the
 * stored listener.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.json.ImageUploadRspInfo;

public class ImageUploadHandler extends Handler
{
	ActionEventListener ael;
	/**
	 * This index is given at construction and copied into the event, so a listener handling
	 * several uploads can tell which one this response belongs to. That takes one handler per
	 * index.
	 */
	int index;
	public ImageUploadHandler(int index, ActionEventListener ael)
	{
		this.ael = ael;
		this.index = index;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		
		String content = (String) msg.obj;
		
		CommonLog.logErrorByClass("ImageUploadHandler", "content:"
				+ content);

		ImageUploadRspInfo rspObj=null;
		
		if (content != null)
		{
			rspObj=ImageUploadRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		ImageUploadFinishEvent event = new ImageUploadFinishEvent(index,rspObj.fileIdList,rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
