/*
 * Holds the Footprint list parsed from the response, along with the error code and message, and is
 * typed as getMyFootprintList.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.Footprint;

import java.util.ArrayList;

/**
 * 获取我足迹列表事件
 *
 */
public class GetMyFootprintListFinishEvent extends FindEvent {
	
	public ArrayList<Footprint> footprintList;
	
	public GetMyFootprintListFinishEvent(ArrayList<Footprint> footprintList, int errorCode, String message) {
		super(FindEvent.getMyFootprintList_FINISH_EVENT);
		this.footprintList = footprintList;
		this.errorCode = errorCode;
		this.message = message;
	}
}
