/*
 * Reads errorCode and message from the param object of a detelePhotoalbum reply. When that object
 * is null or parsing throws, the defaults stay, and the error is logged.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class DetelePhotoalbumRspInfo extends JsonRspInfo {

	public DetelePhotoalbumRspInfo(){

	}
	
	public static DetelePhotoalbumRspInfo parseJson(String content){
		DetelePhotoalbumRspInfo rspInfo = new DetelePhotoalbumRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);

			if(jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
			}
			
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
		
	}
}
