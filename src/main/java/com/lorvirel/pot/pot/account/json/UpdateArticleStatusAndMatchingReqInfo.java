/*
 * Holds three string identifiers for an article status and matching update and builds the request
 * JSON text. getJson puts the fields in a nested param object, and JsonReqInfo.putJson attaches
 * that object to the outer object along with the context, METHOD_NAME and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateArticleStatusAndMatchingReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "updateArticleStatusAndMatching";

	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_matchingId = "matchingId";
	public static final String PARAM_NAME_matchingType = "matchingType";

	public String articleId;
	public String matchingId;
	public String matchingType;

	/**
	 * All three fields start as null and must be assigned before getJson, or they will be absent
	 * from param.
	 */
	public UpdateArticleStatusAndMatchingReqInfo() {

	}

	public UpdateArticleStatusAndMatchingReqInfo(String articleId,
			String matchingId, String matchingType) {
		super();
		this.articleId = articleId;
		this.matchingId = matchingId;
		this.matchingType = matchingType;
	}

	public static String getJson(Context context,
			UpdateArticleStatusAndMatchingReqInfo reqinfo) {
		String json_text = null;
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// In org.json, putting a null value removes the key, so a null field is left out of
			// param rather than sent as JSON null.
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			param.put(PARAM_NAME_matchingId, reqinfo.matchingId);
			param.put(PARAM_NAME_matchingType, reqinfo.matchingType);
			JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			json_text = jsonO.toString();
		} catch (JSONException ex) {
			// A JSON failure reaches the caller as an unchecked RuntimeException, so getJson never
			// returns null here.
			throw new RuntimeException(ex);
		}
		return json_text;
	}
}
