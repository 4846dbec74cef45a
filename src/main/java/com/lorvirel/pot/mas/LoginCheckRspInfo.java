/*
 * Parses a checkLogin response body into error code, flag, status and message, all read from
 * msg.param. A field that is absent or JSON null becomes null, and any failure sets error code -1.
 */
package com.lorvirel.pot.mas;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

public class LoginCheckRspInfo extends JsonRspInfo {
	
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "checkLogin";
	
	public static final String PARAM_FLAG = "flag";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_MESSAGE = "message";
	
	public String flag;
    public String status;
	
	public static LoginCheckRspInfo parseJson(String content) {
		LoginCheckRspInfo rspInfo = new LoginCheckRspInfo();
		 
		 try {
			 JSONObject param_obj = new JSONObject(content).getJSONObject("msg").getJSONObject("param");
			 rspInfo.errorCode = param_obj.getInt("error");
			 if(param_obj.isNull(PARAM_FLAG)) {
				 rspInfo.flag = null;
			 }
			 else {
				 rspInfo.flag = param_obj.getString(PARAM_FLAG);
			 }
			 if(param_obj.isNull(PARAM_STATUS)) {
				 rspInfo.status = null;
			 }
			 else {
				 rspInfo.status = param_obj.getString(PARAM_STATUS);
			 }
			 if(param_obj.isNull(PARAM_MESSAGE)) {
				 rspInfo.message = null;
			 }
			 else {
				 rspInfo.message = param_obj.getString(PARAM_MESSAGE);
			 }
			
		 }
		 catch(Exception ex) {
			 rspInfo.errorCode = -1;
			 Log.e("LoginRspinfo", ex.getMessage(), ex);
		 }

		return rspInfo;
	 }
}
