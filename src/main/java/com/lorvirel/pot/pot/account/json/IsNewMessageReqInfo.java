/*
 * Builds the request text for the isNewMessage call, which sends an empty parameter object.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IsNewMessageReqInfo extends JsonReqInfo{
	public static final String METHOD_NAME ="isNewMessage";
	/**
	 * reqinfo is never read, so null is accepted; a JSONException is rethrown unchecked.
	 */
	public static String getJson(Context context,IsNewMessageReqInfo reqinfo){
		try{
			JSONObject jsonO=new JSONObject();
			JSONObject param=new JSONObject();
			IsNewMessageReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		}catch(JSONException e){
			throw new RuntimeException(e);
		}
	}
}
