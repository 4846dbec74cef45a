/*
 * Builds the request body for the deleteFootPrint method. getJson puts articleId into a param
 * object, and putJson wraps it with the method name and the fixed value 5. The outer object is
 * returned as a string, and JSONException becomes a RuntimeException.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteFootprintReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "deleteFootPrint";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_articleId = "articleId";
	
	public String articleId;
	
	public DeleteFootprintReqInfo(){
		
	}
	
	public DeleteFootprintReqInfo(String articleId){
		this.articleId = articleId;
	}

	public static String getJson(Context context, DeleteFootprintReqInfo requestObject){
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
