/*
 * Event for a finished love bill request, holding the list of SceneLoveBill rows along with the
 * response's error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

import com.lorvirel.pot.pot.piggy.entiry.SceneLoveBill;

import java.util.ArrayList;

public class GetLoveBillFinishEvent extends PiggyEvent
{
	public ArrayList<SceneLoveBill> loveBillList;
	public  GetLoveBillFinishEvent(ArrayList<SceneLoveBill> loveBillList,int errorCode, String message)
	{
		super(GetLoveBillFinishEvent.getLoveBill_FINISH_EVENT);
		this.loveBillList=loveBillList;
		this.errorCode=errorCode;
		this.message=message;
	}
}
