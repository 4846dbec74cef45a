/*
 * Turns a feedback-report response body into a result object. parseJson walks to msg.param, copies
 * the integer error code and the optional flag and message strings, and sets error code -1 instead
 * of throwing when the JSON does not fit that shape.
 */
package com.lorvirel.pot.mas;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReportRspInfo extends JsonRspInfo {
	
	public static final String TYPE_VALUE = "O1";
	public static final String METHOD_VALUE = "feedbackReport";
	
	public static final String PARAM_flag = "flag";
	public static final String PARAM_message = "message";
	
	public String type;
	public String method;
	
	public String flag = null;
	public String message = null;
	
	public static FeedbackReportRspInfo parseJson(String content) {
		FeedbackReportRspInfo rspInfo = new FeedbackReportRspInfo();
		 
		 try {
			 JSONObject param_obj = new JSONObject(content).getJSONObject("msg").getJSONObject("param");
			 
			 // A missing or non-numeric error key throws here, so flag and message stay null. For
			 // example, {"msg":{"param":{"error":0,"flag":"1"}}} yields errorCode 0, flag "1" and
			 // message null, because isNull is true for an absent key.
			 rspInfo.errorCode = param_obj.getInt("error");
			 
//			 flag
			 if(param_obj.isNull(PARAM_flag)) {
				 rspInfo.flag = null;
			 }
			 else {
				 rspInfo.flag = param_obj.getString(PARAM_flag);
			 }
			 
//			 message
			 if(param_obj.isNull(PARAM_message)) {
				 rspInfo.message = null;
			 }
			 else {
				 rspInfo.message = param_obj.getString(PARAM_message);
			 }
		 }
		 catch(JSONException ex) {
			 rspInfo.errorCode = -1;
			 ex.printStackTrace();
		 }

		return rspInfo;
	 }
}
