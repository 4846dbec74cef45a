/*
 * Converts the theme article detail response in msg.obj into a GetThemeArtDetailFinishEvent.
 * GetThemeArtDetailRspInfo parses the text, and its fpTheme, error code and message are copied
 * into the event. EventsHandler then dispatches the event to the stored listener.
 */
package com.lorvirel.pot.pot.find.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.pot.find.json.GetThemeArtDetailRspInfo;

public class GetThemeArtDetailHandler extends Handler {
	
	ActionEventListener ael;
	
	public GetThemeArtDetailHandler(ActionEventListener ael) { 
		this.ael = ael;
    }
	
	@Override
    public void handleMessage(Message msg) { 
        super.handleMessage(msg);         
  
        String content = (String) msg.obj;         
        GetThemeArtDetailRspInfo rspObj = null;
        if(content != null) {
        	rspObj = GetThemeArtDetailRspInfo.parseJson(content);
        }
        EventsHandler eventshandler = EventsHandler.getIntance();
        GetThemeArtDetailFinishEvent event = new GetThemeArtDetailFinishEvent(rspObj.fpTheme, rspObj.errorCode, rspObj.message);
        eventshandler.setActionEvent(event);
        eventshandler.eventHandler(ael);
    }

}
