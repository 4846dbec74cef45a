/*
 * Parses the isNewMessage response, keeping the server's errorCode and message and, on success,
 * the isNewMessage flag as text.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class IsNewMessageRspInfo extends JsonRspInfo{
	public static final String PARAM_NAME_isNewMessage = "isNewMessage";
	public String isNewMessage = null; 
	
	/**
	 * Failures are only logged. A missing isNewMessage key leaves the field null while errorCode
	 * can still be 0, so callers need a null check as well.
	 */
	public static IsNewMessageRspInfo  parseJson(String jsonContent){
		IsNewMessageRspInfo rspInfo = new IsNewMessageRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(jsonContent);
			if(jsonObjParam == null)
				return rspInfo;
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			if(rspInfo.errorCode == 0){
				rspInfo.isNewMessage = jsonObjParam.getString(PARAM_NAME_isNewMessage);
			}
		}
		catch(Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
		
	}
	
}
