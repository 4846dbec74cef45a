/*
 * Parses the account-verification response into errorCode and message only. A null param object or
 * an exception leaves both fields at their starting values.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class VerifyUserAccountRspInfo extends JsonRspInfo {
	public static VerifyUserAccountRspInfo parseJson(String content) {
		VerifyUserAccountRspInfo rspInfo = new VerifyUserAccountRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);

			}
		} catch (Exception e) {
			// Failures are logged instead of rethrown, so a non-null instance always comes back.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
