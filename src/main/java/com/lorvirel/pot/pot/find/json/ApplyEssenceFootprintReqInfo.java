/*
 * Builds the request body for the applyEssenceFootPrint method. getJson puts only articleId into a
 * param object, and the inherited putJson wraps it with the method name. The outer object is
 * returned as text, and JSONException is rethrown unchecked.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyEssenceFootprintReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "applyEssenceFootPrint";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_articleId = "articleId";
	
	public String articleId;
	
	public ApplyEssenceFootprintReqInfo(){
		
	}
	
	public ApplyEssenceFootprintReqInfo(String articleId){
		this.articleId = articleId;
	}

	public static String getJson(Context context, ApplyEssenceFootprintReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_articleId, requestObject.articleId);

			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
