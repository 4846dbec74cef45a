/*
 * Builds the exception-report request JSON. The param object carries errLog plus fixed appRsc and
 * sysType values, and putJson wraps it with type "B1" and the exceptionReport method. A
 * JSONException is rethrown unchecked.
 */
package com.lorvirel.pot.mas;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReportReqInfo extends JsonReqInfo
{
	public final static String PARAM_NAME_errLog = "errLog";
	public final static String PARAM_NAME_appRsc = "appRsc";
	public final static String PARAM_NAME_sysType = "sysType";
	
	public final static String METHOD_NAME = "exceptionReport";

	public String errLog;
	
	public ExceptionReportReqInfo(String errLog)
	{
		this.errLog = errLog;
	}
	
	public static String getJson(Context context, 
			ExceptionReportReqInfo reqinfo)
	{
		try 
		{
			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			
			// org.json drops a key whose value is null, so a null errLog leaves errLog out of
			// param.
			param.put(PARAM_NAME_errLog, reqinfo.errLog);
			param.put(PARAM_NAME_appRsc, "bbc");
			param.put(PARAM_NAME_sysType, "2");
			
			putJson(context, jsonO, "B1", METHOD_NAME, param);
			
			return jsonO.toString();
		} 
		catch (JSONException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
