/*
 * Parses a login response into code, message and cookies, and both login handlers in the event
 * package use it.
 */
package com.lorvirel.pot.pot.login.json;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

/** 微信登录，响应报文 */
public class WxLoginRspinfo extends JsonRspInfo {
	public static final String PARAM_code = "code";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_cookies = "cookies";
	/** 登录结果代码  */
	public int code;
	/** 登录结果文字描述 */
	public String message = null;
	/** cookies 信息 */
	public String cookies = null;


	/** 将接收到的json文本转为具体响应报文 */
	public static WxLoginRspinfo parseJson(String content) {
		WxLoginRspinfo rspInfo = new WxLoginRspinfo();
		try {
			// All three keys are required, and cookies must be a JSON object, which is kept
			// re-serialized as a string.
			JSONObject jsonObject = new JSONObject(content);
			rspInfo.code = jsonObject.getInt(PARAM_code);
			rspInfo.message = jsonObject.getString(PARAM_MESSAGE);
			JSONObject cookiesObj = jsonObject.getJSONObject(PARAM_cookies);
			rspInfo.cookies = cookiesObj.toString();
		} catch (Exception e) {
			// The object is still returned on failure, with code -1, and fields set before the
			// failing key are kept. A response missing cookies, for example, keeps its message but
			// has null cookies.
			rspInfo.code = -1;
			Log.e("LoginRspinfo", e.getMessage(), e);
		}
		return rspInfo;
	}

}
