/*
 * Parses an addFootPrint reply into the inherited errorCode and message, taken from the param
 * object that getParamObj extracts. Errors are logged and a non-null object is still returned.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class AddFootprintRsqInfo extends JsonRspInfo {


	public AddFootprintRsqInfo(){
		
	}
	
	public static AddFootprintRsqInfo parseJson(String content){
		AddFootprintRsqInfo rspInfo = new AddFootprintRsqInfo();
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
