/*
 * Builds the request JSON for replacing a third-party user id, sending viewId and newEfsId inside
 * a param object. JsonReqInfo.putJson then adds that object to the outer request with the context,
 * METHOD_NAME and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateThirdPartyUserIdReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "updateThirdPartyUserId";

	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_newEfsId = "newEfsId";
	public static final String PARAM_NAME_userId = "userId";

	public String viewId;
	public String newEfsId;

	/**
	 * Leaves both fields null. Assign them before getJson, because null values are dropped from
	 * param.
	 */
	public UpdateThirdPartyUserIdReqInfo() {

	}

	public UpdateThirdPartyUserIdReqInfo(String viewId, String newEfsId) {
		super();
		this.viewId = viewId;
		this.newEfsId = newEfsId;
	}

	public static String getJson(Context context,
			UpdateThirdPartyUserIdReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// Only viewId and newEfsId are written to param; no userId is set on this request.
			param.put(PARAM_NAME_viewId, reqinfo.viewId);
			param.put(PARAM_NAME_newEfsId, reqinfo.newEfsId);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors are rethrown unchecked, so a returned string is never null.
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
