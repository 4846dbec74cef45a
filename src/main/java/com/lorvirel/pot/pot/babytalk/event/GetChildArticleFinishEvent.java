/*
 * Carries the fetched ChildArticle together with the error code and message of the reply.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.ChildArticle;

public class GetChildArticleFinishEvent extends BabyTalkEvent
{
	public ChildArticle ca;
	public GetChildArticleFinishEvent(ChildArticle _ca ,int _code, String _msg) {
		super(getChildArticle_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		ca=_ca;
	}
	

}
