/*
 * Builds the request body for the addFootPrintDiscuss method from a plain holder object. Static
 * getJson copies articleId, content and efsDiscussId into a param object. The inherited putJson
 * then wraps param with the method name into the outer object, which is returned as text.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFootprintDiscussReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "addFootPrintDiscuss";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_content = "content";
	public static final String PARAM_NAME_efsDiscussId = "efsDiscussId";
	

	public String articleId;
	public String content;
	public String efsDiscussId; //对话Id
	
	public AddFootprintDiscussReqInfo(){
		
	}
	
	public AddFootprintDiscussReqInfo(String articleId, String content, String efsDiscussId){
		this.articleId = articleId;
		this.content = content;
		this.efsDiscussId = efsDiscussId;
	}
	
	public static String getJson(Context context, AddFootprintDiscussReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			// Android's org.json put removes the key when the value is null, so a null field is
			// left out of param rather than sent as null.
			param.put(PARAM_NAME_articleId, requestObject.articleId);
			param.put(PARAM_NAME_content, requestObject.content);
			param.put(PARAM_NAME_efsDiscussId, requestObject.efsDiscussId);
			
			// putJson gets the fixed value 5 with the method name. Any JSONException is rethrown
			// unchecked, so callers handle no checked exception.
			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
