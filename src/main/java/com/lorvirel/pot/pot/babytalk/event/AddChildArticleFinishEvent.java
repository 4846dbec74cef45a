/*
 * Carries the outcome of posting a child article: the new article id, plus the error code and
 * message from the reply.
 */
package com.lorvirel.pot.pot.babytalk.event;

public class AddChildArticleFinishEvent extends BabyTalkEvent
{
	public String articleId;
	public AddChildArticleFinishEvent(String _articleId ,int _code, String _msg) {
		super(addChildArticle_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		articleId=_articleId;
	}
	

}
