/*
 * Turns a response body for the account-info update into an UpdateAccountInfoRspInfo that carries
 * only the error code and message. Both are read from the param object that
 * JsonRspInfo.getParamObj extracts.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateAccountInfoRspInfo extends JsonRspInfo {
	public static UpdateAccountInfoRspInfo parseJson(String content) {
		UpdateAccountInfoRspInfo rspInfo = new UpdateAccountInfoRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);

			}
		} catch (Exception e) {
			// Any exception is logged and swallowed. The caller still gets an instance, and any
			// field not yet assigned keeps its starting value.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
