/*
 * Parses the wxAppPay response. errorCode and message are read first, and when errorCode is 0 the
 * six string fields are read from the same param object. Every field starts as null, so a caller
 * can check for null to see which values were obtained.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class WxAppPayRspInfo extends JsonRspInfo {
    public static final String PARAM_NAME_prepay_id = "prepay_id";    
    public static final String PARAM_NAME_app_id = "app_id";
	public static final String PARAM_NAME_partner_id = "partner_id";
	public static final String PARAM_NAME_timeStamp = "timeStamp";
	public static final String PARAM_NAME_nonce_str = "nonce_str";
	public static final String PARAM_NAME_sign = "sign";
	public String prepay_id = null;
	public String app_id = null;
	public String partner_id = null;
	public String timeStamp = null;
	public String nonce_str = null;
	public String sign = null;

	public static WxAppPayRspInfo parseJson(String content) {
		WxAppPayRspInfo rspInfo = new WxAppPayRspInfo();
		try {
			JSONObject jsonObjParam = JsonRspInfo.getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				// The six reads run in this order, and getString throws on the first missing key.
				// For example, without nonce_str, prepay_id, app_id, partner_id and timeStamp are
				// filled while nonce_str and sign stay null.
				if (rspInfo.errorCode == 0) {
				    rspInfo.prepay_id = jsonObjParam.getString(PARAM_NAME_prepay_id);
					rspInfo.app_id = jsonObjParam.getString(PARAM_NAME_app_id);
					rspInfo.partner_id = jsonObjParam.getString(PARAM_NAME_partner_id);
					rspInfo.timeStamp = jsonObjParam.getString(PARAM_NAME_timeStamp);
					rspInfo.nonce_str = jsonObjParam.getString(PARAM_NAME_nonce_str);
					rspInfo.sign = jsonObjParam.getString(PARAM_NAME_sign);
				}
			}
		} catch (Exception e) {
			// Logged and swallowed, so a partly filled instance is returned and its null fields
			// must be checked before use.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
