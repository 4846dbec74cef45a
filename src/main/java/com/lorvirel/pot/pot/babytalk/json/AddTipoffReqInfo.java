/*
 * Turns a tip-off on an article, made of the article id, a type and a reason, into the request
 * body for the addTipoff method. The three values go into a param object, which the inherited
 * putJson combines with the method name into jsonO. The string form of jsonO is returned.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTipoffReqInfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "addTipoff"; 

	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_tipoffType = "tipoffType";
	public static final String PARAM_NAME_tipoffReason = "tipoffReason";
	
	public String articleId;
	public String tipoffType;
	public String tipoffReason;
	
	public AddTipoffReqInfo(String articleId, String tipoffType,
			String tipoffReason) {
		super();
		this.articleId = articleId;
		this.tipoffType = tipoffType;
		this.tipoffReason = tipoffReason;
	}
	
	public static String getJson(Context context,AddTipoffReqInfo reqinfo){
		try{
			
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			// org.json omits keys whose value is null, so a null reason yields no tipoffReason key
			// at all.
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			param.put(PARAM_NAME_tipoffType, reqinfo.tipoffType);
			param.put(PARAM_NAME_tipoffReason, reqinfo.tipoffReason);
		
			

			putJson(context, jsonO, 4, METHOD_NAME, param);
	
			return jsonO.toString();
		}catch(JSONException ex){
			throw new RuntimeException(ex);
		}
	}
	

}
