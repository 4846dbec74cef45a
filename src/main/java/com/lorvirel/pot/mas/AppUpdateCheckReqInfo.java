/*
 * Builds the update-check request JSON. The constructor takes the app version name from
 * AppEnvironment, so MainApplication.context must already be set. getJson puts clientVersion and
 * sysType into a param object, and the inherited putJson combines it with the type and method name
 * into jsonO. A JSONException is rethrown unchecked.
 */
package com.lorvirel.pot.mas;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.pot.main.AppEnvironment;
import com.lorvirel.pot.pot.main.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckReqInfo extends JsonReqInfo 
{
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_NAME = "appUpdate";
	public static final String PARAM_NAME_sysType = "sysType";
	public static final String PARAM_NAME_clientVersion = "clientVersion";

	public String clientVersion;
	public String sysType;
	
	public AppUpdateCheckReqInfo()
	{
		AppEnvironment appEnvironment = AppEnvironment.getIntance(MainApplication.context);
		
		this.clientVersion = String.valueOf(appEnvironment.appVersionName);
		this.sysType = "2";
	}
	
	public static String getJson(Context context, 
			AppUpdateCheckReqInfo reqinfo)
	{
		try 
		{
			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_clientVersion, reqinfo.clientVersion);
			param.put(PARAM_NAME_sysType, reqinfo.sysType);
			
			
			putJson(context, jsonO, TYPE_VALUE, METHOD_NAME, param);
			
			return jsonO.toString();
		} 
		catch (JSONException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
