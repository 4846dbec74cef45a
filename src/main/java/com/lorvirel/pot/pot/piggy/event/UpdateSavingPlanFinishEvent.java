/*
 * Event for a finished saving plan update, carrying only an error code and a message.
 */
package com.lorvirel.pot.pot.piggy.event;

public class UpdateSavingPlanFinishEvent extends PiggyEvent
{
	public  UpdateSavingPlanFinishEvent(int errorCode, String message)
	{
		super(UpdateSavingPlanFinishEvent.updateSavingPlan_FINISH_EVENT);
		this.errorCode=errorCode;
		this.message=message;
	}
}
