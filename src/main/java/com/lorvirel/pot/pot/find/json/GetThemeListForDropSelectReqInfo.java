/*
 * Builds the request JSON for the getThemeListForDropSelect call, sending a single article id
 * through the shared putJson wrapper.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeListForDropSelectReqInfo extends JsonReqInfo {
	
	public final static String METHOD_NAME = "getThemeListForDropSelect";
	public final static String PARAM_NAME_articleId = "articleId";

	public String articleId;

	public GetThemeListForDropSelectReqInfo() {
		super();
	}

	public GetThemeListForDropSelectReqInfo(String articleId) {
		super();
		this.articleId = articleId;

	}

	public static String getJson(Context context, GetThemeListForDropSelectReqInfo reqinfo) {
		try {

			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			// A null articleId leaves the key out of param, because Android's JSONObject.put
			// removes the mapping for a null value.
			param.put(PARAM_NAME_articleId, reqinfo.articleId);

			putJson(context, jsonO, 5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			// Wraps the checked JSONException, so getJson can be called without a throws clause.
			throw new RuntimeException(ex);
		}
	}	

}
