/*
 * Event with type code 8003 that carries the same update-check fields for a manually started
 * check.
 */
package com.lorvirel.pot.mas;

public class AppUpdateCheckHandFinishEvent extends MasEvent{
	public String status;
	public String url;
	public String content;
	
	public AppUpdateCheckHandFinishEvent(
			String status, String url, 
			String content, int errorCode,
			String message) {
		super(8003);
		this.errorCode = errorCode;
		this.message = message;
		this.status = status;
		this.url = url;
		this.content = content;
	}

}
