/*
 * Parses a server reply for saving a theme article into a response object, copying the error code
 * and message from its param object. If parsing throws, it only logs the message and returns the
 * object with those fields unset.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class SavaThemeArtRspInfo extends JsonRspInfo {
	public static SavaThemeArtRspInfo parseJson(String content) {
		SavaThemeArtRspInfo rspInfo = new SavaThemeArtRspInfo();
		try{
			JSONObject jsonObjParam = getParamObj(content);
			
			if(jsonObjParam != null){
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
			}
		}catch(Exception e){
			CommonLog.logHttpError(e.getMessage());
		}		
		return rspInfo;
	}

	
}
