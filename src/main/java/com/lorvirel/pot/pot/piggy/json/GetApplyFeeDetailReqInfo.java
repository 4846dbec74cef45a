/*
 * Serializes a getApplyFeeDetail request, which carries no parameters: an empty param object and
 * the method name go into the inherited putJson with the outer object, and the outer object's
 * string form is returned.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetApplyFeeDetailReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "getApplyFeeDetail";
	
	
	public GetApplyFeeDetailReqInfo(){
		
	}
	
	
	
	public static String getJson(Context context, GetApplyFeeDetailReqInfo reqinfo) {
		try{
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			//先定义一个JSONObject 对象，把要传递的参数一起放进 param这个JSONObject里面
			putJson(context,jsonO,4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors surface as an unchecked RuntimeException, never as a null result.
			throw new RuntimeException(ex);
		}
	}
}
