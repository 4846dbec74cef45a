/*
 * Handles the response for the user's scene list. It parses the JSON in msg.obj and, when the
 * response succeeded, saves the scenes to the account file store under the viewId given at
 * construction. It then dispatches a GetMySceneListFinishEvent.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.event.EventsHandler;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.piggy.json.GetMySceneListRspInfo;

public class GetMySceneListHandler extends Handler
{
	ActionEventListener ael;
	String viewId;
	public GetMySceneListHandler(ActionEventListener ael,String viewId)
	{
		this.ael = ael;
		this.viewId = viewId;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		
		CommonLog.logErrorByClass("GetMySceneListHandler", "content:"
				+ content);

		GetMySceneListRspInfo rspObj=null;
		
		if (content != null)
		{
			rspObj = GetMySceneListRspInfo.parseJson(content);
			CommonLog.logHttpInfo("GetMySceneListHandler:rspObj.errorCode="+rspObj.errorCode);
			// Only an error code of 0 counts as success, and only then are the scenes saved. The
			// event below is built for any parsed response.
			if(rspObj.errorCode==0)
			{
				CommonLog.logHttpInfo("GetBaseSceneLevelListHandler:rspObj.sceneInfos.size()="+rspObj.sceneInfos.size());
				AccountFileOp accountFileOp = new AccountFileOp();
				accountFileOp.saveSceneInfoList(rspObj.sceneInfos, viewId);
			}
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		GetMySceneListFinishEvent event = new GetMySceneListFinishEvent(rspObj.sceneInfos,rspObj.errorCode, rspObj.message);
		eventshandler.setActionEvent(event);
		// Uses the no-argument eventHandler overload.
		eventshandler.eventHandler();
	}
}
