/*
 * Carries the result of the other-user article list query: a list of Pot and its count, a list of
 * QueryArticle and its count, a tongyanSum value, and the reply's error code and message.
 */
package com.lorvirel.pot.pot.babytalk.event;

import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;

import java.util.Vector;

public class QueryOtherArticleListFinishEvent extends BabyTalkEvent
{
	public int childArticleNum;
	public Vector<QueryArticle> childArticleList;
	public int potNum;
	public Vector<Pot> potList;
	public int tongyanSum;
	/**
	 * Each count arrives apart from its list, and nothing here checks that potNum matches
	 * potList.size() or that childArticleNum matches childArticleList.size().
	 */
	public QueryOtherArticleListFinishEvent(int _potNum,Vector<Pot> _potList,
			int _childArticleNum ,int _tongyanSum,
			Vector<QueryArticle> _childArticleList ,int _code, String _msg) {
		super(queryOtherArticleList_FINISH_EVENT);
		errorCode = _code;
		message = _msg;
		potList = _potList ;
		childArticleList = _childArticleList ;
		potNum = _potNum ;
		childArticleNum = _childArticleNum;
		tongyanSum =_tongyanSum ;
	}
	

}
