/*
 * Builds the request JSON for the wxAppPay call from a single order id. The id is wrapped in a
 * param object that JsonReqInfo.putJson adds to the outer request with the context, METHOD_NAME
 * and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAppPayReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "wxAppPay";
    
    public static final String PARAM_NAME_orderId = "orderId";

	public String orderId;

	public WxAppPayReqInfo(String orderId) {
		this.orderId = orderId;
	}

	public static String getJson(Context context, WxAppPayReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// A null orderId removes the key, so the request carries an empty param object.
			param.put(PARAM_NAME_orderId, reqinfo.orderId);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			// A JSON failure reaches the caller as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
