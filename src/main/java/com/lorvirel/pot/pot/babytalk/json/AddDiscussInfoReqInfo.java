/*
 * Builds the request body for the addDiscussInfo method from an article id, an efsDiscussId and
 * the comment text. getJson puts the three fields into a param object and hands it, with the
 * method name, to the inherited putJson. It then returns the outer object as a string.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDiscussInfoReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "addDiscussInfo"; 
	
	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_content = "content";
	public static final String PARAM_NAME_efsDiscussId = "efsDiscussId";
	
	
	public String articleId;
	public String content;
	public String efsDiscussId;
	
	/**
	 * Note the argument order: efsDiscussId comes before content, unlike the field declarations.
	 */
	public AddDiscussInfoReqInfo(String articleId, String efsDiscussId,
			String content) {
		super();
		this.articleId = articleId;
		this.efsDiscussId = efsDiscussId;
		this.content = content;
	
	}

	public static String getJson(Context context,AddDiscussInfoReqInfo reqinfo){
		try{
			
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			param.put(PARAM_NAME_content, reqinfo.content);
			param.put(PARAM_NAME_efsDiscussId, reqinfo.efsDiscussId);
			
			

			putJson(context, jsonO, 4, METHOD_NAME, param);
	
			return jsonO.toString();
		}catch(JSONException ex){
			throw new RuntimeException(ex);
		}
	}
}
