/*
 * Parses a getLoveBill reply into one list of SceneLoveBill entries, filled from either
 * sceneInfoList (one entry per scene) or timeList (one entry per period). When the error code is 0
 * the list is created before either array is read, so it is empty rather than null when neither
 * array has entries.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.entiry.SceneLoveBill;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLoveBillRspInfo extends JsonRspInfo {

	/**
	 * These keys are upper case, unlike the request keys. The time constants below reuse
	 * SUMAMOUNT, SUMCOUNT and percent, and only the branch taken decides which setters receive
	 * those values.
	 */
	public static final String PARAM_NAME_sumAmount = "SUMAMOUNT";
	public static final String PARAM_NAME_sceneId = "SCENE_ID";
	public static final String PARAM_NAME_sceneName = "SCENE_NAME";
	public static final String PARAM_NAME_sumCount = "SUMCOUNT";
	public static final String PARAM_NAME_sceneInfoList = "sceneInfoList";
	public static final String PARAM_NAME_percent = "percent";

	public static final String PARAM_NAME_timeList = "timeList";
	public static final String PARAM_NAME_timeSumAmount = "SUMAMOUNT";
	public static final String PARAM_NAME_timeSumCount = "SUMCOUNT";
	public static final String PARAM_NAME_timePercent = "percent";
	public static final String PARAM_NAME_TME = "TME";


	public ArrayList<SceneLoveBill> loveBillList = null;
	public static GetLoveBillRspInfo parseJson(String content) {
		GetLoveBillRspInfo rspInfo = new GetLoveBillRspInfo();
		JSONObject jsonObjParam;

		try {
			jsonObjParam = JsonRspInfo.getParamObj(content);

			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);

				if(rspInfo.errorCode == 0){
					rspInfo.loveBillList = new ArrayList<SceneLoveBill>();

					// sceneInfoList wins: when it is present and not null, timeList is ignored
					// even if the reply also carries it.
					if(!jsonObjParam.isNull(PARAM_NAME_sceneInfoList)){
						JSONArray sceneArray = jsonObjParam.getJSONArray(PARAM_NAME_sceneInfoList);
						if(sceneArray != null && sceneArray.length() > 0){
							// Each element must carry all five scene keys, because getString
							// throws on any missing one.
							for (int i = 0; i < sceneArray.length(); i++) {
								SceneLoveBill sceneLoveBill = new SceneLoveBill();

								sceneLoveBill.setSceneId(sceneArray.getJSONObject(i).getString(PARAM_NAME_sceneId));
								sceneLoveBill.setSceneName(sceneArray.getJSONObject(i).getString(PARAM_NAME_sceneName));
								sceneLoveBill.setSceneSumAmount(sceneArray.getJSONObject(i).getString(PARAM_NAME_sumAmount));
								sceneLoveBill.setSceneSumCount(sceneArray.getJSONObject(i).getString(PARAM_NAME_sumCount));
								sceneLoveBill.setScenePercent(sceneArray.getJSONObject(i).getString(PARAM_NAME_percent));
								rspInfo.loveBillList.add(sceneLoveBill);
							}
						}
					} else if(!jsonObjParam.isNull(PARAM_NAME_timeList)) {
						JSONArray timeArray = jsonObjParam.getJSONArray(PARAM_NAME_timeList);
						if (timeArray != null && timeArray.length() > 0) {
							for (int i = 0; i < timeArray.length(); i++) {
								SceneLoveBill sceneLoveBill = new SceneLoveBill();

								// Period entries set only TME and the time fields, leaving the
								// scene fields of SceneLoveBill unset.
								sceneLoveBill.setTme(timeArray.getJSONObject(i).getString(PARAM_NAME_TME));
								sceneLoveBill.setTimeSumAmount(timeArray.getJSONObject(i).getString(PARAM_NAME_timeSumAmount));
								sceneLoveBill.setTimeSumCount(timeArray.getJSONObject(i).getString(PARAM_NAME_timeSumCount));
								sceneLoveBill.setTimePercent(timeArray.getJSONObject(i).getString(PARAM_NAME_timePercent));
								rspInfo.loveBillList.add(sceneLoveBill);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are logged and swallowed. Entries parsed before a missing key stay in
			// loveBillList, and a nonzero code leaves the list null.
			CommonLog.logHttpError(e.getMessage());
		}

		return rspInfo;
	}

}
