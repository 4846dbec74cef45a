/*
 * Reads and builds JSON envelopes shaped {"msg":{"param":{...}}}. getParamObj pulls the inner
 * param object out of a response string. getErrorCode and getMessage read fields from that object.
 * getErrorJson builds the same shape back. Each JSONException is printed and swallowed, so callers
 * get null or a default value instead of an exception.
 */
package com.lorvirel.pot.common.http;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRspInfo
{
	public static final String	MSG			=	"msg";
	public static final String	METHOD	=		"method";
	public static final String	PARAM		=	"param";
	public static final String	PARAM_errorCode	=	"errorCode";
	public static final String	PARAM_message		=	"message";
	public static final String	TYPE		=	"type";

	public int type;
	public String method;
	public int	errorCode = -1;
	public String message = "未知错误";


	/**
	 * Returns -1 when paramObj is null, when errorCode is absent or JSON null, or when its value
	 * cannot be read as an int.
	 */
	public static int getErrorCode(JSONObject paramObj)
	{
		int errorCode = -1;

		try
		{
			if(null != paramObj && paramObj.isNull(PARAM_errorCode) == false)
			{
					errorCode = paramObj.getInt(PARAM_errorCode);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return errorCode;
	}

	/**
	 * Falls back to an empty string, not the instance field's default message.
	 */
	public static String getMessage(JSONObject paramObj)
	{
		String message = "";

		try
		{
			if(null != paramObj && paramObj.isNull(PARAM_message) == false)
			{
				message = paramObj.getString(PARAM_message);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return message;
	}


	/**
	 * Returns null when content is not JSON or lacks either nested object; getErrorCode and
	 * getMessage accept that null.
	 */
	public static JSONObject getParamObj(String content)
	{
		JSONObject paramObj = null;
		try
		{
			paramObj =  new JSONObject(content).getJSONObject(MSG).getJSONObject(PARAM);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return paramObj;
	}

	/**
	 * Output round-trips through getParamObj. For example, (500,"x") gives
	 * {"msg":{"param":{"errorCode":500,"message":"x"}}}.
	 */
	public static String getErrorJson(int code,String message)
	{
		JSONObject jsonO = new JSONObject();
		JSONObject msg = new JSONObject();
		try
		{
			JSONObject param=new JSONObject();
			param.put(PARAM_errorCode, code);
			param.put(PARAM_message, message);
			msg.put("param", param);
			jsonO.put("msg",msg);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonO.toString();
	}
}
