/*
 * Parses a login-status response. parseJson reads the required status field and returns null when
 * the text is not JSON or lacks that field.
 */
package com.lorvirel.pot.pot.login.json;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

/** 登录状态  响应报文 */
public class LoginStatusRspinfo extends JsonRspInfo {
	public static final String PARAM_status = "status";
	public static final String LOGGED_IN = "LOGGED_IN";
	public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";

	public String status = null;

	/** 将接收到的json文本转为具体响应报文 */
	public static LoginStatusRspinfo parseJson(String content) {
		Log.i("sino", "parseJson=" + content);
		LoginStatusRspinfo rspInfo = new LoginStatusRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(content);
			// The value is stored as received and is not compared with LOGGED_IN or NOT_LOGGED_IN
			// here.
			rspInfo.status = jsonObject.getString(PARAM_status);
		} catch (Exception e) {
			// Unlike WxLoginRspinfo, a failure yields null rather than an object, so callers must
			// check for null.
			rspInfo = null;
			Log.e("LoginRspinfo", e.getMessage(), e);
		}

		return rspInfo;
	}

}
