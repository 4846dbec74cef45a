/*
 * Parses an addDiscussInfo response into errorCode, message and discussId. Failures are only
 * logged and the object is returned anyway, so a missing discussId leaves the error code and
 * message read before it in place.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class AddDiscussInfoRspInfo extends JsonRspInfo{
	
	public static final String PARAM_NAME_discussId = "discussId";
	
	public String discussId;
	
	public static AddDiscussInfoRspInfo parseJson(String content) {
		CommonLog.e("评论", content);
		AddDiscussInfoRspInfo rspInfo = new AddDiscussInfoRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				rspInfo.discussId = jsonObjParam.getString(PARAM_NAME_discussId);
				
				
			}
		} catch (Exception e1) {
			CommonLog.logHttpError(e1.getMessage());
		}
		
		return rspInfo;
	}

}
