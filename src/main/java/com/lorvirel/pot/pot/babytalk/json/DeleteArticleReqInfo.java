/*
 * Builds the deleteArticle request body, which holds only the articleId inside the param object.
 * The inherited putJson wraps param with the method name.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteArticleReqInfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "deleteArticle"; 

	public static final String PARAM_NAME_articleId = "articleId";
	
	public String articleId;
	
	public DeleteArticleReqInfo(String articleId) {
		super();
		this.articleId = articleId;
	}

	public static String getJson(Context context,DeleteArticleReqInfo reqinfo){
		try{
			
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			
			

			putJson(context, jsonO, 4, METHOD_NAME, param);
	
			return jsonO.toString();
		}catch(JSONException ex){
			// Any JSONException from building the body is wrapped in a RuntimeException, so
			// callers handle no checked exception.
			throw new RuntimeException(ex);
		}
	}

}
