/*
 * Parses an applyEssenceFootPrint reply into errorCode, message and reviewStatus from the param
 * object that getParamObj extracts. Any exception is logged, and the partly filled object is
 * returned.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class ApplyEssenceFootprintRsqInfo extends JsonRspInfo {
	private static final String PARAM_NAME_reviewStatus = "reviewStatus";
	
	public String reviewStatus = null;
	
	public ApplyEssenceFootprintRsqInfo(){
		
	}
	
	public static ApplyEssenceFootprintRsqInfo parseJson(String content){
		ApplyEssenceFootprintRsqInfo rspInfo = new ApplyEssenceFootprintRsqInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			
			if(jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				// reviewStatus is read only on errorCode 0. For any other code it stays null.
				if(rspInfo.errorCode == 0){
					// A success reply lacking reviewStatus makes getString throw, leaving
					// reviewStatus null with errorCode 0.
					rspInfo.reviewStatus = jsonObjParam.getString(PARAM_NAME_reviewStatus);
				}
			}
			
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
		
	}
}
