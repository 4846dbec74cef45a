/*
 * Parses the saveArticleForDraft response, keeping errorCode, message and, on success, the article
 * ID the server returned.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class SaveArticleForDraftRspInfo extends JsonRspInfo{
	public static final String PARAM_NAME_articleId = "articleId";
	public String articleId = null; 
	
	/**
	 * Exceptions are only logged. A missing articleId with errorCode 0 leaves articleId null, and
	 * a null parameter object returns the fresh instance untouched.
	 */
	public static SaveArticleForDraftRspInfo  parseJson(String jsonContent){
		SaveArticleForDraftRspInfo rspInfo = new SaveArticleForDraftRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(jsonContent);
			if(jsonObjParam == null)
				return rspInfo;
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			if(rspInfo.errorCode == 0){
				rspInfo.articleId = jsonObjParam.getString(PARAM_NAME_articleId);
			}
		}
		catch(Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
		
	}
	
}
