/*
 * Result event for adding a footprint, carrying only the error code and message.
 */
package com.lorvirel.pot.pot.find.event;

/**
 * 添加足迹事件
 *
 */
public class AddFootprintFinishEvent extends FindEvent {
   
	public AddFootprintFinishEvent(int errorCode, String message) {
		super(FindEvent.addFootprint_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
	}
}
