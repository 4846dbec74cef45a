/*
 * Builds the request JSON for getModuleList, with the caller's moduleType as the only param entry,
 * wrapped by the inherited putJson.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetModuleListReqInfo extends JsonReqInfo{
	public static final String PARAM_NAME_userId = "userId";
	public static final String METHOD_NAME = "getModuleList"; 
	public static final String PARAM_NAME_moduleType = "moduleType";
	
	public String moduleType;
	
	public GetModuleListReqInfo()
	{
		
	}
	public GetModuleListReqInfo(String moduleType)
	{
		this.moduleType=moduleType;
	}
	public static String getJson(Context context,GetModuleListReqInfo reqinfo ) { 
        try {
	        JSONObject jsonO = new JSONObject();
	        JSONObject param = new JSONObject(); 
	        // org.json's put removes the key for a null value. So a request built with the
	        // no-argument constructor sends a param object without moduleType.
	        param.put(PARAM_NAME_moduleType, reqinfo.moduleType);
	        putJson(context, jsonO, 5, METHOD_NAME, param);
	        return jsonO.toString(); 
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
	}
}
