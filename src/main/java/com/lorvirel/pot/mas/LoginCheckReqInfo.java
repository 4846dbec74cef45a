/*
 * Builds the JSON body for the checkLogin request. The constructor captures the device token from
 * the AppEnvironment singleton, and getJson puts that token and sysType into a param object that
 * putJson wraps together with the method name.
 */
package com.lorvirel.pot.mas;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.pot.main.AppEnvironment;
import com.lorvirel.pot.pot.main.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkLogin";
	public static final String PARAM_NAME_DEVICE_TOKEN = "deviceToken";
	public static final String PARAM_NAME_SYS_TYPE = "sysType";
	public static final String TYPE_VALUE = "O1";
	
	public String deviceToken;
	public String sysType = "2";
	
	public LoginCheckReqInfo() {
		AppEnvironment ae = AppEnvironment.getIntance(MainApplication.context);
		
		this.deviceToken= ae.device_token;
	}
	
	public static String getJson(Context context, LoginCheckReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			// If deviceToken is null, org.json's put removes the deviceToken key instead of
			// sending a null value.
			param.put(PARAM_NAME_DEVICE_TOKEN, reqinfo.deviceToken);
			param.put(PARAM_NAME_SYS_TYPE, reqinfo.sysType);
			
			putJson(context, jsonO, 3, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			// Turning the checked JSONException into an unchecked one lets callers such as
			// MasHttpPostOp build the body without a try block.
			throw new RuntimeException(ex);
		}
	}
	
}
