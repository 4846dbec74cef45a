/*
 * Parses a server reply for updating a footprint into a response object, copying the error code
 * and message from its param object. On any exception it only logs, and the returned object keeps
 * unset fields.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateFootprintRsqInfo extends JsonRspInfo {
	public static UpdateFootprintRsqInfo parseJson(String content) {
		UpdateFootprintRsqInfo rspInfo = new UpdateFootprintRsqInfo();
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
