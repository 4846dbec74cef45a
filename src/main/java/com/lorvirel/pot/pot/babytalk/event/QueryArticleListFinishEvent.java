/*
 * Carries a QueryArticle with the error code and message of the reply. childArticleNum stays 0
 * unless it is assigned after construction.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;

public class QueryArticleListFinishEvent extends BabyTalkEvent
{
	public int childArticleNum;
	public QueryArticle article;
	public QueryArticleListFinishEvent(QueryArticle _article ,int _code, String _msg) {
		super(queryArticleList_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		article = _article ;
	}
	

}
