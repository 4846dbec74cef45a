/*
 * Parses a deleteFootPrint reply into errorCode and message from the param object that getParamObj
 * extracts. Failures are logged, and the object is returned with defaults.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class DeleteFootprintRsqInfo extends JsonRspInfo {

	public DeleteFootprintRsqInfo(){
		
	}
	
	public static DeleteFootprintRsqInfo parseJson(String content){
		DeleteFootprintRsqInfo rspInfo = new DeleteFootprintRsqInfo();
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
