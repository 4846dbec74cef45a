/*
 * Parses a report response nested as msg.param. The error value is a string converted to an int,
 * so "0" gives 0. flag and message are null when absent or JSON null.
 */
package com.lorvirel.pot.mas;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

public class ExceptionReportRspInfo extends JsonRspInfo
{
	public static final int TYPE_VALUE = 1;
	public static final String METHOD_VALUE = "exceptionReport";
	
	public static final String PARAM_FLAG = "flag";
	
	public String flag;
	
	//error的值为-1时，表示解析json时出错了
	public static ExceptionReportRspInfo parseJson(String content)
	{
		ExceptionReportRspInfo rspInfo = new ExceptionReportRspInfo();
		
		JSONObject rootObj;
		try
		{
			rootObj = new JSONObject(content);
			JSONObject param_obj = rootObj.getJSONObject("msg").getJSONObject("param");
			rspInfo.errorCode = Integer.valueOf(param_obj.getString("error")).intValue();
			
			if(param_obj.isNull(PARAM_FLAG))
				rspInfo.flag = null;
			else
				rspInfo.flag = param_obj.getString("flag");
			
			if(param_obj.isNull("message"))
				rspInfo.message = null;
			else
				rspInfo.message = param_obj.getString("message");
		}
		catch (Exception e)
		{
			rspInfo.errorCode = -1;
		}
		
		return rspInfo;
	}
}
