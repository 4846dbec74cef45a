/*
 * Builds the request JSON for the getUserInfo call, passing an empty param object with the method
 * name to the shared putJson.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getUserInfo";
	public static final String PARAM_NAME_potNum = "potNum";//潘图号
	public String appUserId;

	public static String getJson(Context context, GetUserInfoReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
