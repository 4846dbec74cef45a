/*
 * Event with type code 8002 that carries an automatic update-check result: status, download url
 * and prompt content.
 */
package com.lorvirel.pot.mas;

public class AppUpdateCheckAutoFinishEvent extends MasEvent{
	public String status;
	public String url;
	public String content;
	
	public AppUpdateCheckAutoFinishEvent(
			String status, String url, 
			String content, int errorCode,
			String message) {
		super(8002);
		this.type = 8002;
		this.errorCode = errorCode;
		this.message = message;
		this.status = status;
		this.url = url;
		this.content = content;
	}
}
