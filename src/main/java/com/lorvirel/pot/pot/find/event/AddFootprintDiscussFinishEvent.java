/*
 * Result event for adding a footprint discussion. It holds the discuss id and discussion list from
 * the parsed response, together with the inherited error code and message.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.Discuss;

import java.util.ArrayList;

/**
 * 添加足迹讨论消息事件
 *
 */
public class AddFootprintDiscussFinishEvent extends FindEvent {
	
	public String discussId;
	
	
	public ArrayList<Discuss> discussList;

	
	public AddFootprintDiscussFinishEvent(String discussId, ArrayList<Discuss> discussList, int errorCode, String message) {
		super(FindEvent.addFootprintDiscuss_FINISH_EVENT);
		this.discussList = discussList;
		this.errorCode = errorCode;
		this.message = message;
		this.discussId = discussId;
	}
}
