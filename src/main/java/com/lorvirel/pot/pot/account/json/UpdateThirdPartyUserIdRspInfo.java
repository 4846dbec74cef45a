/*
 * Parses the third-party user id response. errorCode and message are always attempted, while
 * viewId, userId, succesFlag and resultMessage are read only when errorCode is 0. Each string
 * field starts as null, so a null after parsing means the value was not reached or not present.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateThirdPartyUserIdRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_succesFlag = "succesFlag";
	public static final String PARAM_NAME_resultMessage = "resultMessage";

	public String viewId = null;
	public String userId = null;
	public String succesFlag = null;
	public String resultMessage = null;

	public static UpdateThirdPartyUserIdRspInfo parseJson(String content) {
		UpdateThirdPartyUserIdRspInfo rspInfo = new UpdateThirdPartyUserIdRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				// The four reads run in order, and getString throws on a missing key. For example,
				// if succesFlag is missing, viewId and userId are set but succesFlag and
				// resultMessage stay null.
				if (rspInfo.errorCode == 0) {
					rspInfo.viewId = jsonObjParam.getString(PARAM_NAME_viewId);
					rspInfo.userId = jsonObjParam.getString(PARAM_NAME_userId);
					rspInfo.succesFlag = jsonObjParam
							.getString(PARAM_NAME_succesFlag);
					rspInfo.resultMessage = jsonObjParam
							.getString(PARAM_NAME_resultMessage);
				}
			}
		} catch (Exception e) {
			// The failure is logged and the partly filled instance is still returned.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
