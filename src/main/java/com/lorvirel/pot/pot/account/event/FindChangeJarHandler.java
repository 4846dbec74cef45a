/*
 * Parses the jar-change lookup response with FindChangeJarRspInfo and copies its seven fields, in
 * constructor order, into a FindChangeJarFinishEvent that EventsHandler then delivers to the
 * stored listener.
 */
package com.lorvirel.pot.pot.account.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.account.json.FindChangeJarRspInfo;

public class FindChangeJarHandler extends Handler {
	
	ActionEventListener ael;	

	public FindChangeJarHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		FindChangeJarRspInfo rspObj = null;
		if (content != null) {
			rspObj = FindChangeJarRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		// Argument order must match the event constructor; the five leading fields are all
		// Strings, so a swapped pair still compiles but puts values in the wrong fields.
		FindChangeJarFinishEvent event = new FindChangeJarFinishEvent(rspObj.newEfsId, rspObj.viewId, rspObj.mobile,
				                                                      rspObj.succesFlag, rspObj.resultMessage, 
				                                                      rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
