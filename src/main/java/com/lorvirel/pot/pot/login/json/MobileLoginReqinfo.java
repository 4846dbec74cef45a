/*
 * Builds the JSON body for a login with a mobile number and password, nesting the credentials
 * under params beside fixed provider and type strings.
 */
package com.lorvirel.pot.pot.login.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 使用手机号登录，请求报文 */
public class MobileLoginReqinfo extends JsonReqInfo {
	public static final String PARAM_NAME_provider = "provider";
	public static final String PARAM_NAME_type = "type";
	public static final String PARAM_NAME_params = "params";
	public static final String PARAM_NAME_user = "user";
	public static final String PARAM_NAME_password = "password";
	public static final String PARAM_NAME_channel= "channel";

	/** 用户登录名 */
	public String mobile;

	/** 用户密码 */
	public String password;

	public MobileLoginReqinfo(String mobile, String password) {
		this.mobile = mobile;
		this.password = password;
	}

	/**
	 * The result has provider, type and params at the top level, and params holds channel
	 * "MOBILE", user and password. A null mobile or password drops that key from params rather
	 * than writing null.
	 */
	public static String getJson(Context context, MobileLoginReqinfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_channel, "MOBILE");
			param.put(PARAM_NAME_user, reqinfo.mobile);
			param.put(PARAM_NAME_password, reqinfo.password);

			jsonO.put(PARAM_NAME_provider, "SINO_LIFE");
			jsonO.put(PARAM_NAME_type, "CHANNEL_AND_PASSWORD");
			jsonO.put(PARAM_NAME_params, param);

			return jsonO.toString();
		}
		catch (JSONException ex) {
			// The exception is wrapped unchecked, so callers need no catch block.
			throw new RuntimeException(ex);
		}
	}

}
