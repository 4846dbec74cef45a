/*
 * Event raised when the fee detail request finishes, carrying the detail id and the lucky amount
 * from the response along with its error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

public class GetApplyFeeDetailFinishEvent extends PiggyEvent
{
	public String luckAmount;
	public String accountDetailId;
	public  GetApplyFeeDetailFinishEvent(String accountDetailId, String luckAmount,int errorCode, String message)
	{
		super(GetApplyFeeDetailFinishEvent.getApplyFeeDetail_FINISH_EVENT);
		this.errorCode=errorCode;
		this.message=message;
		this.luckAmount=luckAmount;
		this.accountDetailId = accountDetailId;
	}
}
