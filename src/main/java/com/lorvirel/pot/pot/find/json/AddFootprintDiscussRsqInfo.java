/*
 * Parses an addFootPrintDiscuss reply into errorCode, message and discussId. The inherited
 * getParamObj pulls the param object out of the raw body. When it returns null, every field keeps
 * its default value.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.find.entiry.Discuss;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddFootprintDiscussRsqInfo extends JsonRspInfo {
	public static final String PARAM_NAME_nickName = "nickName";
	public static final String PARAM_NAME_headImgUrl = "headImgUrl";
	public static final String PARAM_NAME_discussNum = "discussNum";
	public static final String PARAM_NAME_discussId = "discussId";
	public static final String PARAM_NAME_discussTime = "discussTime";
	public static final String PARAM_NAME_discussContent = "discussContent";
	public static final String PARAM_NAME_efsDiscussId = "efsDiscussId";
	public static final String PARAM_NAME_discussList = "discussList";
	

	public String discussId;
	public ArrayList<Discuss> discussList = null;
	
	public AddFootprintDiscussRsqInfo(){

	}
	
	public static AddFootprintDiscussRsqInfo parseJson(String content){
		AddFootprintDiscussRsqInfo rspInfo = new AddFootprintDiscussRsqInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);

			if(jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				// getString throws when discussId is absent. The catch then leaves errorCode and
				// message already filled but discussId null.
				rspInfo.discussId = jsonObjParam.getString(PARAM_NAME_discussId);
			}
			
		} catch (Exception e) {
			// Failures are logged, not thrown, so a malformed body still yields a non-null object.
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
		
	}
}
