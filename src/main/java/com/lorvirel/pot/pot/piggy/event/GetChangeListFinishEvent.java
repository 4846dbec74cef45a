/*
 * Event for a finished change list request, carrying the reported detail count as a string and the
 * parsed TimeLine list, plus the error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

import com.lorvirel.pot.pot.piggy.entiry.TimeLine;

import java.util.ArrayList;

public class GetChangeListFinishEvent extends PiggyEvent
{
	public String detailCount;
	public ArrayList<TimeLine> detailList;

	public GetChangeListFinishEvent(String detailCount,
			ArrayList<TimeLine> detailList, int errorCode, String message)
	{
		super(GetChangeListFinishEvent.getChangeList_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.detailCount = detailCount;
		this.detailList=detailList;
	}
}
