/*
 * Parses a theme list reply into ThemeForDrop entries with id, name, type and subname. errorCode
 * and message are copied first, then the themeList array is read. Entries are built only when the
 * code is 0 and the array is non-empty. Exceptions are logged and swallowed, so callers must check
 * errorCode and a null themeList.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.ThemeForDrop;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetThemeListForDropSelectRspInfo extends JsonRspInfo {

	public final static String PARAM_NAME_themeList = "themeList";
	public final static String PARAM_NAME_themeId = "themeId";
	public final static String PARAM_NAME_themeName = "themeName";
	/**
	 * The key keeps its leading capital, "Themesubname"; JSON keys are case-sensitive, so a reply
	 * that uses another case is not matched.
	 */
	public final static String PARAM_NAME_Themesubname ="Themesubname";
	public final static String PARAM_NAME_themetype ="themetype";


	/**
	 * Null for an error reply, an empty array, a missing themeList key or a failed parse.
	 */
	public ArrayList<ThemeForDrop> themeList = null;

	public static GetThemeListForDropSelectRspInfo parseJson(String content) {

		GetThemeListForDropSelectRspInfo rspInfo = new GetThemeListForDropSelectRspInfo();
		JSONArray jsonArray;
		try {

			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);

				// Read before the errorCode test, so a reply without themeList throws here and is
				// logged even when it only carries an error.
				jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_themeList);

				if (rspInfo.errorCode == 0 && jsonArray.length() > 0) {
					rspInfo.themeList = new ArrayList<ThemeForDrop>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ThemeForDrop themeForDrop = new ThemeForDrop();
						themeForDrop.setThemeId(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themeId));
						themeForDrop.setThemeName(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themeName));
						themeForDrop.setThemeType(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themetype));
						themeForDrop.setThemeSubname(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_Themesubname));
						rspInfo.themeList.add(themeForDrop);
					}
					
				}
			}
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
