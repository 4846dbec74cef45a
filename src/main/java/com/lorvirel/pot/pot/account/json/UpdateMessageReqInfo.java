/*
 * Builds the request JSON for a message update that carries one type value. The value is wrapped
 * in a param object, which JsonReqInfo.putJson combines with the context, METHOD_NAME and the
 * value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMessageReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "updateMessage";

	/**
	 * The field is named msgType, but the key sent is "appmsgType". Code that reads the request
	 * body must use this key.
	 */
	public static final String PARAM_NAME_msgType = "appmsgType";

	public String msgType = null;

	public UpdateMessageReqInfo(String msgType) {
		this.msgType = msgType;
	}

	public static String getJson(Context context, UpdateMessageReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// A null msgType drops the key from param entirely, as org.json removes null-valued
			// entries.
			param.put(PARAM_NAME_msgType, reqinfo.msgType);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
