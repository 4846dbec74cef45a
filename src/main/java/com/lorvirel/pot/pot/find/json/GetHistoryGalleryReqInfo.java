/*
 * Builds the request JSON for the history photo album call, putting an empty param object under
 * METHOD_NAME through the inherited putJson.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoryGalleryReqInfo extends JsonReqInfo{
	public static final String PARAM_NAME_userId = "userId";
	public static final String METHOD_NAME = "getHistoyPhotoalbum";	
	
	
	public static String getJson(Context context,GetHistoryGalleryReqInfo reqinfo ) { 
        try {
	        JSONObject jsonO = new JSONObject();
	        JSONObject param = new JSONObject(); 
	        putJson(context, jsonO, 5, METHOD_NAME, param);
	        return jsonO.toString(); 
        } catch (JSONException ex) {
            // A JSONException from building the body is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }
}
	
}
