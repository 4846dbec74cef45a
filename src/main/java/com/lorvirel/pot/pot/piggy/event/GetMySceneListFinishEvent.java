/*
 * Event for a finished request for the user's own scenes, carrying the Vector of SceneInfo from
 * the response together with its error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.util.Vector;

public class GetMySceneListFinishEvent extends PiggyEvent
{
	public Vector<SceneInfo> sceneInfoList;
	public  GetMySceneListFinishEvent(Vector<SceneInfo> sceneInfoList,int errorCode, String message)
	{
		super(GetMySceneListFinishEvent.getMySceneList_FINISH_EVENT);
		this.errorCode=errorCode;
		this.message=message;
		this.sceneInfoList=sceneInfoList;
	}
}
