/*
 * Event with type code 8005 that carries the feedback result flag, error code and message.
 */
package com.lorvirel.pot.mas;

public class FeedbackReportFinishEvent extends MasEvent{
	public String flag;
	
	public FeedbackReportFinishEvent(
			String flag,
			int errorCode,
			String message)
	{
		super(8005);
		this.type = 8005;
		
		this.errorCode = errorCode;
		this.message = message;
		this.flag = flag;
	}
}
