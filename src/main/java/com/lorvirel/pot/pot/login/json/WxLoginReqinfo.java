/*
 * Builds the JSON body for a login with an authorization code from the sign-in provider, nesting
 * the code under params beside fixed provider and type strings.
 */
package com.lorvirel.pot.pot.login.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 微信登录，请求报文 */
public class WxLoginReqinfo extends JsonReqInfo {
	public static final String PARAM_NAME_provider = "provider";
	public static final String PARAM_NAME_type = "type";
	public static final String PARAM_NAME_params = "params";
	public static final String PARAM_NAME_code = "code";

	/** 微信返回的验证码*/
	public String code;

	public WxLoginReqinfo(String code) {
		this.code = code;
	}

	/**
	 * The result has provider, type and params at the top level, and params holds only code. A
	 * null code drops that key, leaving params empty.
	 */
	public static String getJson(Context context, WxLoginReqinfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_code, reqinfo.code);

			jsonO.put(PARAM_NAME_provider, "WECHAT");
			jsonO.put(PARAM_NAME_type, "AUTHORIZATION_CODE");
			jsonO.put(PARAM_NAME_params, param);

			return jsonO.toString();
		}
		catch (JSONException ex) {
			// The exception is wrapped unchecked, so callers need no catch block.
			throw new RuntimeException(ex);
		}
	}

}
