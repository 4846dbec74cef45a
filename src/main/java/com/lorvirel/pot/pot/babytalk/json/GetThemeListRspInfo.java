/*
 * Parses the getThemeList reply into a ThemeInfo whose themeList holds one ThemeInfo per theme,
 * each with its own fodder list. parseJson reads the error code and message. Only for a zero code
 * does it read activityNum and walk the top-level themeList array, and for each theme its nested
 * fodderSubList array. The assembled ThemeInfo is attached to rspInfo.themeInfo only after the
 * whole walk succeeds. Any exception is logged and leaves themeInfo null.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.entiry.ThemeInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetThemeListRspInfo extends JsonRspInfo {

    /**
     * Null unless parsing finished with a zero error code. The parsed themes are reached through
     * themeInfo.themeList.
     */
    public ThemeInfo themeInfo;

    public Vector<ThemeInfo> themeList = null;

    public Vector<Fodder> fodderSubList;

    public static final String PARAM_NAME_activityNum = "activityNum";

    public static final String PARAM_NAME_themeList = "themeList";

    public static final String PARAM_NAME_themeId = "themeId";

    public static final String PARAM_NAME_activityId = "activityId";

    public static final String PARAM_NAME_activityName = "activityName";

    public static final String PARAM_NAME_themePicUrl = "themePicUrl";

    public static final String PARAM_NAME_themeName = "themeName";

    public static final String PARAM_NAME_themeSubName = "themeSubName";

    public static final String PARAM_NAME_joinNum = "joinNum";

    public static final String PARAM_NAME_beginTime = "beginTime";

    public static final String PARAM_NAME_endTime = "endTime";

    public static final String PARAM_NAME_pigPoint = "pigPoint";

    public static final String PARAM_NAME_themeDesc = "themeDesc";

    public static final String PARAM_NAME_ruleFlag = "ruleFlag";

    public static final String PARAM_NAME_status = "status";

    public static final String PARAM_NAME_fodderSubList = "fodderSubList";

    public static final String PARAM_NAME_fodderId = "fodderId";

    public static final String PARAM_NAME_fodderUrl = "fodderUrl";

    public static final String PARAM_NAME_fodderChief = "fodderChief";

    public static final String PARAM_NAME_fodderContent = "fodderContent";

    public static final String PARAM_NAME_fodderType = "fodderType";

    public int activityNum = 0;

    /**
     * Never returns null and never throws; every exception is caught and logged.
     */
    public static GetThemeListRspInfo parseJson(String content) {
        GetThemeListRspInfo rspInfo = new GetThemeListRspInfo();
        JSONObject jsonObj;

        JSONArray jsonArrayThemeList;

        try {
            jsonObj = getParamObj(content);
            if (null != jsonObj) {
                // errorCode and message are set first and survive a later failure.
                rspInfo.errorCode = getErrorCode(jsonObj);

                rspInfo.message = getMessage(jsonObj);

                // A nonzero error code leaves this object unattached, so themeInfo stays null.
                ThemeInfo themeInfo = new ThemeInfo();

                if (rspInfo.errorCode == 0) {

                    // activityNum is stored as sent and not compared with the length of themeList.
                    themeInfo.activityNum = jsonObj
                            .getInt(PARAM_NAME_activityNum);

                    themeInfo.themeList = new Vector<>();

                    // Read with no null check; a missing key throws JSONException and aborts the
                    // parse.
                    jsonArrayThemeList = jsonObj
                            .getJSONArray(PARAM_NAME_themeList);

                    // Every theme entry must carry all thirteen string keys read below plus a
                    // fodderSubList array. One missing key in any entry discards the whole result,
                    // not just that theme.
                    for (int i = 0; i < jsonArrayThemeList.length(); i++) {

                        // Each theme reuses ThemeInfo as a row type.
                        ThemeInfo themeAppointInfo = new ThemeInfo();

                        themeAppointInfo.themeId = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_themeId);

                        themeAppointInfo.activityId = jsonArrayThemeList
                                .getJSONObject(i).getString(
                                        PARAM_NAME_activityId);

                        themeAppointInfo.activityName = jsonArrayThemeList
                                .getJSONObject(i).getString(
                                        PARAM_NAME_activityName);

                        themeAppointInfo.themePicUrl = jsonArrayThemeList
                                .getJSONObject(i).getString(
                                        PARAM_NAME_themePicUrl);

                        themeAppointInfo.themeName = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_themeName);

                        themeAppointInfo.themeSubName = jsonArrayThemeList
                                .getJSONObject(i).getString(
                                        PARAM_NAME_themeSubName);

                        themeAppointInfo.joinNum = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_joinNum);

                        themeAppointInfo.beginTime = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_beginTime);

                        themeAppointInfo.endTime = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_endTime);

                        themeAppointInfo.pigPoint = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_pigPoint);

                        themeAppointInfo.themeDesc = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_themeDesc);

                        themeAppointInfo.ruleFlag = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_ruleFlag);

                        themeAppointInfo.status = jsonArrayThemeList
                                .getJSONObject(i).getString(PARAM_NAME_status);

                        JSONArray fodderSubListList = jsonArrayThemeList
                                .getJSONObject(i).getJSONArray(
                                        PARAM_NAME_fodderSubList);

                        // Each theme gets its own vector, so fodder entries never mix between
                        // themes. For example, themes with 2 and 0 fodder entries give lists of
                        // size 2 and 0.
                        themeAppointInfo.fodderSubList = new Vector<>();
                        if (fodderSubListList != null) {
                            for (int j = 0; j < fodderSubListList.length(); j++) {
                                Fodder fod = new Fodder();

                                fod.fodderChief = fodderSubListList
                                        .getJSONObject(j).getString(PARAM_NAME_fodderChief);

                                fod.fodderUrl = fodderSubListList
                                        .getJSONObject(j).getString(PARAM_NAME_fodderUrl);

                                fod.fodderId = fodderSubListList
                                        .getJSONObject(j).getString(PARAM_NAME_fodderId);

                                fod.fodderContent = fodderSubListList
                                        .getJSONObject(j).getString(PARAM_NAME_fodderContent);

                                // fodderType is read here, so every fodder entry in this reply
                                // must include it. The theme-info reply does not read this key.
                                fod.fodderType = fodderSubListList
                                        .getJSONObject(j).getString(PARAM_NAME_fodderType);

                                themeAppointInfo.fodderSubList.add(fod);

                            }
                        }
                        // Themes are appended in array order, so index i in themeList matches
                        // entry i of the JSON array.
                        themeInfo.themeList.add(themeAppointInfo);

                    }
                    // Reached only when every theme and fodder entry was read.
                    rspInfo.themeInfo = themeInfo;

                }
            }
        } catch (Exception e) {
            // Only the exception message is logged. The caller is left with errorCode, message and
            // a null themeInfo.
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }
}
