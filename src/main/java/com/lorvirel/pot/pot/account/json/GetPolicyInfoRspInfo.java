/*
 * Parses a getPolicyInfo response into a Policy. parseJson unwraps the parameter object and
 * records errorCode and message. Only when errorCode is 0 does it read the nested policyInfo
 * object field by field. Exceptions are logged and swallowed, so the returned object can carry
 * errorCode 0 with a null policy.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.Policy;

import org.json.JSONObject;

public class GetPolicyInfoRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_itemId = "itemId";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_appName = "appName";
	public static final String PARAM_NAME_appSexCode = "appSexCode";
	public static final String PARAM_NAME_appBirthday = "appBirthday";
	public static final String PARAM_NAME_appIdType = "appIdType";
	public static final String PARAM_NAME_appIdNo = "appIdNo";
	public static final String PARAM_NAME_appMobile = "appMobile";
	public static final String PARAM_NAME_insName = "insName";
	public static final String PARAM_NAME_insSexCode = "insSexCode";
	public static final String PARAM_NAME_insBirthday = "insBirthday";
	public static final String PARAM_NAME_insIdType = "insIdType";
	public static final String PARAM_NAME_insIdNo = "insIdNo";
	public static final String PARAM_NAME_insMobile = "insMobile";
	/**
	 * Assigned only after every field has been read, so a missing key leaves it null rather than
	 * half filled.
	 */
	public Policy policy = null;
	
	public GetPolicyInfoRspInfo() {
	}
	
	public static GetPolicyInfoRspInfo parseJson(String content)   {
		GetPolicyInfoRspInfo rspInfo = new GetPolicyInfoRspInfo();
		try {
			JSONObject jsonObjParam, jsonObject;
			jsonObjParam = getParamObj(content);
			// With no parameter object, errorCode and message keep the initial values of a new
			// instance.
			if (jsonObjParam == null) {
				return rspInfo;
			}
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			if(rspInfo.errorCode == 0) {
				// getJSONObject and each getString throw when their key is absent; any such throw
				// skips the assignment to rspInfo.policy below and lands in the catch.
				jsonObject = jsonObjParam.getJSONObject("policyInfo");
				Policy policy = new Policy();
				policy.setItemId(jsonObject.getString(PARAM_NAME_itemId));
				policy.setPolicyNo(jsonObject.getString(PARAM_NAME_policyNo));
				policy.setAppName(jsonObject.getString(PARAM_NAME_appName));
				policy.setAppSexCode(jsonObject.getString(PARAM_NAME_appSexCode));
				policy.setAppBirthday(jsonObject.getString(PARAM_NAME_appBirthday));
				policy.setAppIdType(jsonObject.getString(PARAM_NAME_appIdType));
				policy.setAppIdNo(jsonObject.getString(PARAM_NAME_appIdNo));
				policy.setAppMobile(jsonObject.getString(PARAM_NAME_appMobile));
				policy.setInsName(jsonObject.getString(PARAM_NAME_insName));
				policy.setInsSexCode(jsonObject.getString(PARAM_NAME_insSexCode));
				policy.setInsBirthday(jsonObject.getString(PARAM_NAME_insBirthday));
				policy.setInsIdType(jsonObject.getString(PARAM_NAME_insIdType));
				policy.setInsIdNo(jsonObject.getString(PARAM_NAME_insIdNo));
				policy.setInsMobile(jsonObject.getString(PARAM_NAME_insMobile));
				rspInfo.policy = policy;
			}
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		
		return rspInfo;
	}
}
