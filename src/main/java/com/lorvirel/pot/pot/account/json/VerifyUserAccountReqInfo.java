/*
 * Builds the request JSON that sends a password to verify the account. The password is stored in a
 * param object, which JsonReqInfo.putJson wraps with the context, METHOD_NAME and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUserAccountReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "verifyUserAccount";

	public static final String PARAM_NAME_password = "password";

	public String password;

	public VerifyUserAccountReqInfo(String password) {
		super();

		this.password = password;
	}

	public static String getJson(Context context, VerifyUserAccountReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// The password is placed into param exactly as supplied; this class does not transform
			// it.
			param.put(PARAM_NAME_password, reqinfo.password);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			// A JSON failure is rethrown as an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
