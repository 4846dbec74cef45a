/*
 * Serializes a getSceneBaseInfo request, which has no parameters: an empty param object and the
 * method name go into the inherited putJson with the outer object, and the outer object's string
 * form is returned.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSceneBaseInfoReqInfo extends JsonReqInfo {

	
	public static final String METHOD_NAME = "getSceneBaseInfo";

	
	public GetSceneBaseInfoReqInfo() {
		
	}
	
	public static String getJson(Context context, GetSceneBaseInfoReqInfo reqinfo) {
		try{
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			//先定义一个JSONObject 对象，把要传递的参数一起放进 param这个JSONObject里面
			putJson(context,jsonO,4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors are rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
}
