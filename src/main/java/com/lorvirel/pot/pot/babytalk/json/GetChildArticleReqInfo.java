/*
 * Builds the getChildArticle request body, which asks for one article by its articleId. The id
 * sits in a param object that the inherited putJson wraps with the method name. A JSONException is
 * rethrown as a RuntimeException.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChildArticleReqInfo extends JsonReqInfo {

	

	public static final String METHOD_NAME = "getChildArticle";

	public static final String PARAM_NAME_articleId = "articleId";

	public String articleId;
	

	public GetChildArticleReqInfo(String articleId) {
		super();
		this.articleId = articleId;
	}

	public static String getJson(Context context, GetChildArticleReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();

			param.put(PARAM_NAME_articleId, reqinfo.articleId);

			putJson(context, jsonO, 4, METHOD_NAME, param);

			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
}
