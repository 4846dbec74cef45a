/*
 * Parses the invitation-code check response, reading nickName only when the error code is 0.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class ValidateInvitationCodeRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_nickName = "nickName";
	public String nickName = null;

	public static ValidateInvitationCodeRspInfo parseJson(String content) {
		ValidateInvitationCodeRspInfo rspInfo = new ValidateInvitationCodeRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				// With any other error code, nickName stays null. A missing nickName key throws
				// inside getString and is logged, which also leaves it null.
				if (rspInfo.errorCode == 0) {
					rspInfo.nickName = jsonObjParam
							.getString(PARAM_NAME_nickName);
				}
			}
		} catch (Exception e) {
			// The instance is returned even after a failure, with errorCode and message set if
			// they were read first.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
