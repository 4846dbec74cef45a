/*
 * Result event for an essence-post application. It carries the error code and message, the article
 * id it concerns and the review status the server returned.
 */
package com.lorvirel.pot.pot.find.event;

/**
 * 申请精华贴的事件
 */
public class ApplyEssenceFootprintFinishEvent extends FindEvent {
	
	public String articleId;
	public String reViewStatus;
	
	public ApplyEssenceFootprintFinishEvent(int errorCode, String message, String articleId, String reViewStatus) {
		super(FindEvent.applyEssenceFootprint_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.articleId = articleId;
		this.reViewStatus = reViewStatus;
	}
}
