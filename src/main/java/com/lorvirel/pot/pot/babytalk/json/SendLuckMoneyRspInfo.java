/*
 * Parses a JSON reply into a SendLuckMoneyRspInfo, copying its error code and message, and its
 * orderId only when the error code is 0.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class SendLuckMoneyRspInfo extends JsonRspInfo {

	public static final  String PARAM_NAME_orderId= "orderId";
	public String orderId;

	public static SendLuckMoneyRspInfo parseJson(String data){
		CommonLog.e("SendLuckMoneyRspInfo", data);
		JSONObject jsonObjParam;
		SendLuckMoneyRspInfo info = new SendLuckMoneyRspInfo();
		
		try {
			jsonObjParam = getParamObj(data);
			if(jsonObjParam != null) {
				info.errorCode = getErrorCode(jsonObjParam);
				info.message = getMessage(jsonObjParam);
				
				// orderId is read only on success; any exception, including a missing orderId key,
				// is logged and the partly filled object is still returned.
				if(info.errorCode == 0) {
					info.orderId = jsonObjParam.getString(PARAM_NAME_orderId);
				}
			}
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return info;
	}
}
