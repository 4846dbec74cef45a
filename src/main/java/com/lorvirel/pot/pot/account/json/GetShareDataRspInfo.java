/*
 * Reads a getShareData response into five public strings: parseJson unwraps the parameter object
 * and records errorCode and message. Only on errorCode 0 does it fill eventId, link, imgUrl, desc
 * and title through JsonUtil.getJsonString.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;

import org.json.JSONObject;

public class GetShareDataRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_eventId = "eventId";
	public static final String PARAM_NAME_link = "link";
	public static final String PARAM_NAME_imgUrl = "imgUrl";
	public static final String PARAM_NAME_desc = "desc";
	public static final String PARAM_NAME_title = "title";

	/**
	 * These stay null when errorCode is nonzero, when the parameter object is missing, or when
	 * parsing throws before they are set.
	 */
	public String eventId = null;
	public String link = null;
	public String imgUrl = null;
	public String desc = null;
	public String title = null;

	public GetShareDataRspInfo() {
	}

	public static GetShareDataRspInfo parseJson(String content)
			   {
		GetShareDataRspInfo rspInfo = new GetShareDataRspInfo();
		try {
			JSONObject jsonObjParam = null;
			jsonObjParam = getParamObj(content);
			if (jsonObjParam == null) {
				return rspInfo;
			}
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			if(rspInfo.errorCode == 0) {
				rspInfo.eventId = JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_eventId);
				rspInfo.link = JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_link);
				rspInfo.imgUrl = JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_imgUrl);
				rspInfo.desc = JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_desc);
				rspInfo.title = JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_title);
			}
		} catch (Exception ex) {
			CommonLog.logHttpError(ex.getMessage());
		}
		return rspInfo;
	}
}
