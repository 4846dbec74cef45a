/*
 * Parses an update-check response from top-level status, content and url keys. A key that is
 * missing or holds JSON null leaves its field null. errorCode is 0 when the text is a valid JSON
 * object and -1 when parsing throws a JSONException.
 */
package com.lorvirel.pot.mas;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckRspInfo extends JsonRspInfo 
{
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "appUpdate";
	public static final String PARAM_NAME_status = "status";
	public static final String PARAM_NAME_content = "content";
	public static final String PARAM_NAME_url = "url";

	public String status = null;
	public String content = null;
	public String url = null;
	
	public static final String NEED_UPDATE_FLAG = "1"; //升级
	public static final String FORCE_UPDATE_FLAG = "2"; //强制升级
	public static final String NO_NEED_UPDATE_FLAG = "0"; //不需要升级
	
	public static AppUpdateCheckRspInfo parseJson(String content)
	{
		Log.i("sino", "parseJson=" + content);
		AppUpdateCheckRspInfo rspInfo = new AppUpdateCheckRspInfo();
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);
			
			// isNull is true for both an absent key and a JSON null value.
			if (jsonObject.isNull(PARAM_NAME_status)) {
				rspInfo.status = null;
			} else {
				rspInfo.status = jsonObject.getString(PARAM_NAME_status);
			}
			if (jsonObject.isNull(PARAM_NAME_content)) {
				rspInfo.content = null;
			} else {
				rspInfo.content = jsonObject.getString(PARAM_NAME_content);
			}
			if (jsonObject.isNull(PARAM_NAME_url)) {
				rspInfo.url = null;
			} else {
				rspInfo.url = jsonObject.getString(PARAM_NAME_url);
			}
			rspInfo.errorCode = 0;
		} catch (JSONException e) {
			rspInfo.errorCode = -1;
			e.printStackTrace();
		}
		return rspInfo;
	}
}
