/*
 * Builds the request body for the addLikeFootPrint method. getJson puts articleId and eventId into
 * a param object, and putJson wraps it with the method name before the outer object is returned as
 * a string. Null fields are dropped from param by org.json.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLikeFootprintReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "addLikeFootPrint";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_eventId = "eventId";
	
	public String articleId;
	public String eventId;
	
	public AddLikeFootprintReqInfo(){
		
	}
	
	public AddLikeFootprintReqInfo(String articleId, String eventId){
		this.articleId = articleId;
		this.eventId = eventId;
	}

	public static String getJson(Context context, AddLikeFootprintReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_articleId, requestObject.articleId);
			param.put(PARAM_NAME_eventId, requestObject.eventId);

			// The fixed value 5 is passed with the method name. Any JSONException is rethrown as
			// RuntimeException.
			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
