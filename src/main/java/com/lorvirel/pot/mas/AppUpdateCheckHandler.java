/*
 * Turns the raw update-check response in msg.obj into an event for ael. It parses the text with
 * AppUpdateCheckRspInfo and copies url, status and prompt content into static fields on success,
 * or clears them on error. It then builds an auto (8002) or hand (8003) finish event, depending on
 * the constructor flag, and sends it through the EventsHandler singleton.
 */
package com.lorvirel.pot.mas;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;

public class AppUpdateCheckHandler extends Handler
{
	/**
	 * These statics are shared by every instance, and each handled response overwrites them.
	 */
	public static String url = null;
	public static String updateContent = null;
	public static String status = null;
	
	private boolean auto = false;
	private ActionEventListener ael = null;
	
	public AppUpdateCheckHandler(boolean auto, ActionEventListener ael)
	{
		this.auto = auto;
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg)
	{		
		super.handleMessage(msg);
		
		// The sender must put the response text, as a String, in msg.obj.
		String content = (String)msg.obj;
		
		CommonLog.logErrorByClass("LoginCheckHandler", "content:" + content);
		
		AppUpdateCheckRspInfo rspObj = null;
		
		if(content != null)
		{
			rspObj = AppUpdateCheckRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		if (rspObj.errorCode == 0) {
			url = rspObj.url;
			status = rspObj.status;
			// A missing or very short prompt is replaced by the default text, for example "" or
			// "ok" (under 5 characters).
			if (rspObj.content == null 
					||rspObj.content.length() < 5) {
				rspObj.content = "发现新版本，体验更好活动更流畅.\n是否现在升级？";
			}
			updateContent = rspObj.content;
		} else {
			url = null;
			status = null;
			updateContent = null;
		}
		
		if (auto) {
			AppUpdateCheckAutoFinishEvent event 
				= new AppUpdateCheckAutoFinishEvent(rspObj.status, rspObj.url, 
					rspObj.content, rspObj.errorCode, rspObj.message);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler(ael);
		} else {
			AppUpdateCheckHandFinishEvent event 
				= new AppUpdateCheckHandFinishEvent(rspObj.status, rspObj.url, 
					rspObj.content, rspObj.errorCode, rspObj.message);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler(ael);
		}
	}	
}
