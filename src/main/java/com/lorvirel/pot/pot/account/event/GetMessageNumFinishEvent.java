/*
 * Result of the per-type message count query: the list of message types from the response plus the
 * inherited error code and message.
 */
package com.lorvirel.pot.pot.account.event;

import com.lorvirel.pot.pot.account.entiry.MessageType;

import java.util.ArrayList;

public class GetMessageNumFinishEvent extends AccountEvent {

	public ArrayList<MessageType> messageTypeList;
	public GetMessageNumFinishEvent(ArrayList<MessageType> messageTypeList, int errorCode, String message) {
		super(getMessageNum_FINISH_EVENT);
		this.messageTypeList = messageTypeList;
		this.errorCode = errorCode;
		this.message = message;
	}
}
