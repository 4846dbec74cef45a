/*
 * Result of saving an article draft: the article id from the response, with the inherited error
 * code and message.
 */
package com.lorvirel.pot.pot.account.event;

public class SaveArticleForDraftFinishEvent extends AccountEvent {		
	public String articleId;
	
	public SaveArticleForDraftFinishEvent(String articleId, int errorCode, String message) {
		super(saveArticleForDraft_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.articleId = articleId;
	}
}
