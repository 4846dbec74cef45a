/*
 * Builds the request JSON for updating an ID-number validity date from a policy number and a date
 * string. Both values go into a param object that JsonReqInfo.putJson wraps with the context,
 * METHOD_NAME and the value 4.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateIdNoValidityReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "updateIdNoValidity";
	
	public static final String PARAM_policyNo = "policyNo";
	public static final String PARAM_idnoValidityDate = "idnoValidityDate";
	public static final String PARAM_efsUserId = "efsUserId";
	
	/**
	 * These fields are private and set only by the constructor, so an instance cannot be changed
	 * after it is built.
	 */
	private String policyNo;
	private String idnoValidityDate;
	
	public UpdateIdNoValidityReqInfo(String policyNo, String idnoValidityDate) {
		this.policyNo = policyNo;
		this.idnoValidityDate = idnoValidityDate;
	}
	
	public static String getJson(Context context, UpdateIdNoValidityReqInfo reqInfo){
		String json_text = null;
		
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();
            param.put(PARAM_policyNo, reqInfo.policyNo);
            // A null date removes the key instead of sending null, because org.json drops keys
            // whose value is null.
            param.put(PARAM_idnoValidityDate, reqInfo.idnoValidityDate);
            
            JsonReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
            json_text = jsonO.toString();
        } catch (JSONException e) {
            // Unlike the other request builders, a JSONException here is printed and getJson
            // returns null, so callers must handle a null body.
            e.printStackTrace();
        }
        return json_text;
	}

}
