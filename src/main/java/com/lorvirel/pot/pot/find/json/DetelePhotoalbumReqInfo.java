/*
 * Builds the request body for the detelePhotoalbum method. getJson puts photoalbumNo into a param
 * object, and the inherited putJson wraps it with the method name and the value 5. The result is
 * returned as text, and JSONException is rethrown unchecked.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DetelePhotoalbumReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "detelePhotoalbum";
	public static final String PARAM_NAME_photoalbumNo = "photoalbumNo";
	
	public String photoalbumNo;
	
	public DetelePhotoalbumReqInfo(){
		
	}
	
	public DetelePhotoalbumReqInfo(String photoalbumNo){
		this.photoalbumNo = photoalbumNo;
	}
	
	public static String getJson(Context context, DetelePhotoalbumReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_photoalbumNo, requestObject.photoalbumNo);
			
			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
