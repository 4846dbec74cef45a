/*
 * Reads errorCode and message from a deleteArticle response. A parse failure is logged through
 * CommonLog instead of thrown, and the object is returned in either case.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class DeleteArticleRspInfo extends JsonRspInfo{
	
	
	public static DeleteArticleRspInfo parseJson(String content) {
		DeleteArticleRspInfo rspInfo = new DeleteArticleRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				
				
			}
		} catch (Exception e1) {
			CommonLog.logHttpError(e1.getMessage());
		}
		
		return rspInfo;
	}

}
