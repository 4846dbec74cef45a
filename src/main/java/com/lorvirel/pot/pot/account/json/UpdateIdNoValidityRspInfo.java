/*
 * Parses the ID-validity update response, filling resultCode and resultMsg only when the server
 * reports error code 0. Those two fields stay null on any other code.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateIdNoValidityRspInfo extends JsonRspInfo {

	public static final String PARAM_resultCode = "resultCode";
	public static final String PARAM_resultMsg = "resultMsg";
	
	public String resultCode = null;
	public String resultMsg = null;
	
	public static UpdateIdNoValidityRspInfo parseJson(String content){
		UpdateIdNoValidityRspInfo rspInfo = new UpdateIdNoValidityRspInfo();
		try {
            JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
            if (jsonObjParam != null) {
                rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
                rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
                // getString throws when a key is missing. For example, a body with error code 0
                // and resultCode but no resultMsg sets resultCode, then jumps to the catch and
                // leaves resultMsg null.
                if (rspInfo.errorCode == 0) {
                    rspInfo.resultCode = jsonObjParam.getString(PARAM_resultCode);
                    rspInfo.resultMsg = jsonObjParam.getString(PARAM_resultMsg);
                }
            }
        } catch (Exception e) {
        	// Errors are logged, not rethrown, so a partly filled instance is returned.
        	CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
	}

}
