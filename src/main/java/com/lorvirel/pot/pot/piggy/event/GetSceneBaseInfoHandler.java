/*
 * Refreshes the locally stored base scene information from a server response. The JSON in msg.obj
 * is parsed and, on success, written to the database, after which the update time is recorded. No
 * event is posted, so the outcome shows only through the database and the stored time.
 */
package com.lorvirel.pot.pot.piggy.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.pot.common.event.ActionEventListener;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.TimeUtil;
import com.lorvirel.pot.db.PotDbService;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.json.GetSceneBaseInfoRspInfo;
import com.lorvirel.pot.pot.piggy.op.PiggyFileOp;

public class GetSceneBaseInfoHandler extends Handler
{
	ActionEventListener ael;
	public GetSceneBaseInfoHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		
		String content = (String) msg.obj;
		
		CommonLog.logErrorByClass("GetBaseSceneLevelListHandler", "content:"
				+ content);

		GetSceneBaseInfoRspInfo rspObj=null;
		
		if (content != null)
		{
			rspObj = GetSceneBaseInfoRspInfo.parseJson(content);
			CommonLog.logHttpInfo("GetBaseSceneLevelListHandler:rspObj.errorCode="+rspObj.errorCode);
			if(rspObj.errorCode==0)
			{
				CommonLog.logHttpInfo("GetBaseSceneLevelListHandler:rspObj.sceneInfos.size()="+rspObj.sceneInfos.size());
				PotDbService potDbService=new PotDbService(MainApplication.context);
				// The update time advances only when updateAllSceneInfo returns true, so a failed
				// write leaves the previous timestamp in place.
				if(potDbService.updateAllSceneInfo(rspObj.sceneInfos))
				{
					CommonLog.logHttpInfo("GetBaseSceneLevelListHandler:update .sceneInfos.size()="+rspObj.sceneInfos.size());
					PiggyFileOp.setSceneInfoUpdatTime(MainApplication.context, TimeUtil.getCurrTime());
				}
			}
		}
	}
}
