/*
 * Builds the sign-out request body: a msg object holding the version, a numeric type of 2, the
 * method signOut and a param object.
 */
package com.lorvirel.pot.pot.login.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** 注销登录，请求报文 */
public class SignOutReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "signOut";

	public static String getJson(Context context, SignOutReqinfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();

			JSONObject msg = new JSONObject();
			// The version comes from the inherited getVersion, called with the context.
			msg.put("version", getVersion(context));
			msg.put("type", 2);// type is number
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			// An empty param object is still sent rather than left out.
			msg.put("param", param);

			jsonO.put("msg", msg);

			return jsonO.toString();
		}
		catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}

}
