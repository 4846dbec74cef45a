/*
 * Parses the reply to a reward request, which carries only the shared errorCode and message. Any
 * exception is logged and the object is still returned, so callers read errorCode and message to
 * learn the outcome.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class RewardFootPrintRspInfo extends JsonRspInfo {

	public static RewardFootPrintRspInfo parseJson(String content) {

		RewardFootPrintRspInfo rspInfo = new RewardFootPrintRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
			}
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
