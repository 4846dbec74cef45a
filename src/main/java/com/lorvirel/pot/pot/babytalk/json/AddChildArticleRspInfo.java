/*
 * Parses the addChildArticle response: errorCode and message from the param object, plus the new
 * articleId. Any exception is logged and the partly filled object is still returned. A missing
 * articleId therefore leaves errorCode and message set but articleId null.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class AddChildArticleRspInfo extends JsonRspInfo{
	
	public static final String PARAM_NAME_articleId = "articleId";
	
	public String articleId;
	
	public static AddChildArticleRspInfo parseJson(String content) {
		CommonLog.e("童言发布", content);
		AddChildArticleRspInfo rspInfo = new AddChildArticleRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				rspInfo.articleId = jsonObjParam.getString(PARAM_NAME_articleId);
				
				
			}
		} catch (Exception e1) {
			CommonLog.logHttpError(e1.getMessage());
		}
		
		return rspInfo;
	}

}
