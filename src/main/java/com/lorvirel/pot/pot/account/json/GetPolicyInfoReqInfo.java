/*
 * Builds the request JSON for the getPolicyInfo call: getJson puts viewId and policyNo into a
 * param object and hands it, with the method name, to the shared putJson, which fills the outer
 * object that is then serialized.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPolicyInfoReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getPolicyInfo";
	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_efsUserId = "efsUserId";
	public String viewId;
	public String policyNo;
	public GetPolicyInfoReqInfo() {
		
	}
	public GetPolicyInfoReqInfo(String viewId, String policyNo){
		this.viewId = viewId;
		this.policyNo = policyNo;
	}
	
	public static String getJson(Context context, GetPolicyInfoReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_viewId, reqinfo.viewId);
			param.put(PARAM_NAME_policyNo, reqinfo.policyNo);
			putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
}
