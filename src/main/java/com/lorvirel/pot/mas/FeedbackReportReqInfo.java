/*
 * Builds the feedback request JSON directly instead of using putJson. The constructor fixes
 * platform and reads app_version from AppEnvironment, so MainApplication.context must already be
 * set. getJson writes version, type and method at the top, adds a param object with platform,
 * appVersion, question type and detail, phone number and a fixed userId, then wraps everything
 * under a "msg" key.
 */
package com.lorvirel.pot.mas;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.pot.main.AppEnvironment;
import com.lorvirel.pot.pot.main.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackReportReqInfo extends JsonReqInfo
{
	private final static String PARAM_NAME_appVersion = "appVersion";
	private final static String PARAM_NAME_platform = "platform";
	private final static String PARAM_NAME_questionType = "questionType";
	private final static String PARAM_NAME_questionDetail = "questionDetail";
	private final static String PARAM_NAME_userPhoneNo = "userPhoneNo";
	
	private final static String METHOD_NAME = "feedbackReport";

	public String platform;
	public String appVersion;
	public String questionType;
	public String questionDetail;
	public String userPhoneNo;
	
	public FeedbackReportReqInfo(String questionType, String questionDetail, String userPhoneNo)
	{
		AppEnvironment appEnvironment = AppEnvironment.getIntance(MainApplication.context);
		
		this.platform = "01";
		this.appVersion = String.valueOf(appEnvironment.app_version);
		this.questionType = questionType;
		this.questionDetail = questionDetail;
		this.userPhoneNo = userPhoneNo;
		
		
	}
	
	public static String getJson(Context context, 
			FeedbackReportReqInfo reqInfo)
	{
		try 
		{
			JSONObject jsonO = new JSONObject();
			// The resulting shape is
			// {"msg":{"version":…,"type":"B1","method":"feedbackReport","param":{…}}}.
			jsonO.put("version", getVersion(context));
			jsonO.put("type", "B1");
			jsonO.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_platform, reqInfo.platform);
			param.put(PARAM_NAME_appVersion, reqInfo.appVersion);
			// org.json drops keys whose value is null, so a null question field or phone number is
			// simply absent from param.
			param.put(PARAM_NAME_questionType, reqInfo.questionType);
			param.put(PARAM_NAME_questionDetail, reqInfo.questionDetail);
			param.put(PARAM_NAME_userPhoneNo, reqInfo.userPhoneNo);
			param.put("userId", "20160000000000012569");
			
			jsonO.put("param", param);
			
			JSONObject jsonMsg = new JSONObject();
			jsonMsg.put("msg", jsonO);
			
			return jsonMsg.toString();
		} 
		catch (JSONException ex)
		{
			// JSON errors are rethrown unchecked, so callers get no checked exception.
			throw new RuntimeException(ex);
		}
	}
}
