/*
 * Parses an addLikeFootPrint reply into errorCode and message from the extracted param object. On
 * any exception it logs and returns the object with defaults left in place.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class AddLikeFootprintRsqInfo extends JsonRspInfo {

	public AddLikeFootprintRsqInfo(){
		
	}
	
	public static AddLikeFootprintRsqInfo parseJson(String content){
		AddLikeFootprintRsqInfo rspInfo = new AddLikeFootprintRsqInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			
			if(jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
			}
			
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
		
	}
}
