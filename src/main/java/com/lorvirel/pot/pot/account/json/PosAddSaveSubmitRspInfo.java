/*
 * Parses the posAddSaveSubmit response into errorCode, message and, on success, the order ID.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class PosAddSaveSubmitRspInfo extends JsonRspInfo{
	public static final String PARAM_NAME_orderId = "orderId";
	public String orderId = null; 
	
	/**
	 * Exceptions are only logged, so a zero errorCode with a missing orderId key returns orderId
	 * as null. A null parameter object returns the fresh instance.
	 */
	public static PosAddSaveSubmitRspInfo  parseJson(String jsonContent){
		PosAddSaveSubmitRspInfo rspInfo = new PosAddSaveSubmitRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(jsonContent);
			if(jsonObjParam == null)
				return rspInfo;
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			if(rspInfo.errorCode == 0){
				rspInfo.orderId = jsonObjParam.getString(PARAM_NAME_orderId);
			}
		}
		catch(Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
		
	}
	
}
