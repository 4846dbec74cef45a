/*
 * Builds a getBaseFodder request whose only parameter is fodderType. It is placed in a param
 * object that the inherited putJson combines with the method name.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaseFodderReqInfo extends JsonReqInfo{
	
	public static final String METHOD_NAME = "getBaseFodder"; 

	public static final String PARAM_NAME_fodderType = "fodderType";
	
	public String fodderType;
	
	
	public GetBaseFodderReqInfo(String fodderType) {
		super();
		this.fodderType = fodderType;
	}
	
	
	public static String getJson(Context context,GetBaseFodderReqInfo reqinfo){
		try{
			
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			// With a null fodderType, org.json omits the key and param is sent empty.
			param.put(PARAM_NAME_fodderType, reqinfo.fodderType);
			
			

			putJson(context, jsonO, 4, METHOD_NAME, param);
	
			return jsonO.toString();
		}catch(JSONException ex){
			throw new RuntimeException(ex);
		}
	}

}
