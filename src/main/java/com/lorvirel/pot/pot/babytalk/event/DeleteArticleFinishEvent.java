/*
 * Carries only the error code and message of an article deletion request.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class DeleteArticleFinishEvent extends BabyTalkEvent
{
	public DeleteArticleFinishEvent(int _code, String _msg) {
		super(deleteArticle_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
	}
	

}
