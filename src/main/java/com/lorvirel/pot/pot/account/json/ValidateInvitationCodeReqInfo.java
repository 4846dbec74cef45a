/*
 * Builds the request JSON for checking an invitation code, putting the code under the key
 * "invieCode" in a param object. JsonReqInfo.putJson joins that object with the context,
 * METHOD_NAME and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateInvitationCodeReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "validateInvitationCode";

	public static final String PARAM_NAME_invieCode = "invieCode";

	public String invieCode;

	public ValidateInvitationCodeReqInfo(String invieCode) {
		super();
		this.invieCode = invieCode;
	}

	public static String getJson(Context context,
			ValidateInvitationCodeReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// A null code removes the key, so the request is sent with an empty param object.
			param.put(PARAM_NAME_invieCode, reqinfo.invieCode);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			// A JSON failure becomes an unchecked RuntimeException rather than a null return.
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
