/*
 * Builds the request body for the getFootPrintDetail method. getJson puts articleId into a param
 * object, and putJson wraps it with the method name and the fixed value 5. The outer object is
 * returned as a string, and a JSONException surfaces as an unchecked RuntimeException.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFootPrintDetailReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getFootPrintDetail";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_articleId = "articleId";
	
	public String articleId;

	public GetFootPrintDetailReqInfo() {

	}
	
	public GetFootPrintDetailReqInfo(String articleId) {
		this.articleId = articleId;
	}
	
	public static String getJson(Context context, GetFootPrintDetailReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// A null articleId leaves the key out, because org.json put removes keys whose value
			// is null.
			param.put(PARAM_NAME_articleId, requestObject.articleId);
			
			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
