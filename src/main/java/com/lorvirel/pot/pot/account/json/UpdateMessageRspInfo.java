/*
 * Parses the message-update response into errorCode and message only. A null param object or a
 * thrown exception leaves those fields with their starting values.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateMessageRspInfo extends JsonRspInfo {
	public static UpdateMessageRspInfo parseJson(String content) {
		UpdateMessageRspInfo rspInfo = new UpdateMessageRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);

			}
		} catch (Exception e) {
			// Logging replaces rethrowing, so callers always receive an instance to inspect.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
