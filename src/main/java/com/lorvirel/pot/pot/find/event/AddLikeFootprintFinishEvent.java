/*
 * Result event for liking a footprint; besides the error code and message it names the liked
 * article.
 */
package com.lorvirel.pot.pot.find.event;

public class AddLikeFootprintFinishEvent extends FindEvent {
	
	public String articleId;
   
	public AddLikeFootprintFinishEvent(int errorCode, String message, String articleId) {
		super(FindEvent.addLikeFootprint_FINISH_EVENT);
		this.articleId = articleId;
		this.errorCode = errorCode;
		this.message = message;
	}
}
