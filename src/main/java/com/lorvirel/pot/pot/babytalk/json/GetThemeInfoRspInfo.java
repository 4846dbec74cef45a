/*
 * Parses the getThemeInfo reply into one Theme holding the theme's own details, its list of
 * articles and its list of fodder entries. Unlike the child-article reply, every key is read from
 * the object returned by getParamObj, not from a nested "data" object. The Theme is attached to
 * the response only when the error code is 0 and every read succeeds. Any exception is logged, and
 * the response is returned with theme still null.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;
import com.lorvirel.pot.pot.babytalk.entiry.Theme;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetThemeInfoRspInfo extends JsonRspInfo {

    /**
     * Stays null unless parsing reached the end with a zero error code.
     */
    public Theme theme = null;

    public static final String PARAM_NAME_articleNum = "articleNum";

    public static final String PARAM_NAME_articleList = "articleList";

    public static final String PARAM_NAME_fodderSubList = "fodderSubList";

    public static final String PARAM_NAME_articleId = "articleId";

    public static final String PARAM_NAME_headImgUrl = "headImgUrl";

    public static final String PARAM_NAME_playTimes = "playTimes";

    public static final String PARAM_NAME_createTime = "createTime";

    public static final String PARAM_NAME_nickName = "nickName";

    public static final String PARAM_NAME_joinNum = "joinNum";

    public static final String PARAM_NAME_beginTime = "beginTime";

    public static final String PARAM_NAME_endTime = "endTime";

    public static final String PARAM_NAME_pigPoint = "pigPoint";

    public static final String PARAM_NAME_flag = "flag";

    public static final String PARAM_NAME_status = "status";

    public static final String PARAM_NAME_themePicUrl = "themePicUrl";

    public static final String PARAM_NAME_fodderId = "fodderId";

    public static final String PARAM_NAME_fodderName = "fodderName";

    public static final String PARAM_NAME_fodderUrl = "fodderUrl";

    public static final String PARAM_NAME_fodderChief = "fodderChief";

    public static final String PARAM_NAME_fodderContent = "fodderContent";

    public static final String PARAM_NAME_fodderNum = "fodderNum";

    public int articleNum;

    public Vector<Theme> articleList;// 作品

    public Vector<Fodder> fodderSubList;// 题材集合

    /**
     * Logs the raw reply first, then builds the response. It never returns null and never throws.
     */
    public static GetThemeInfoRspInfo parseJson(String content) {
        GetThemeInfoRspInfo rspInfo = new GetThemeInfoRspInfo();
        // Logged before parsing, so the text is recorded even when parsing fails.
        CommonLog.e("GetThemeInfo", content);
        JSONObject jsonObj;

        JSONArray jsonArrayThemeList;

        try {
            jsonObj = getParamObj(content);
            if (null != jsonObj) {
                // errorCode and message are kept even if a later read throws.
                rspInfo.errorCode = getErrorCode(jsonObj);

                rspInfo.message = getMessage(jsonObj);

                // Unlike the child-article parser, a nonzero error code leaves this Theme
                // unattached, so theme stays null.
                Theme theme = new Theme();

                if (rspInfo.errorCode == 0) {
                    // articleNum is stored as sent and not compared with the number of entries in
                    // articleList.
                    theme.articleNum = jsonObj.getInt(PARAM_NAME_articleNum);

                    // Both vectors are created before any array is read, so an empty JSON array
                    // yields an empty, non-null list.
                    theme.articleList = new Vector<>();

                    theme.fodderSubList = new Vector<>();

                    // joinNum, pigPoint, flag and status are read as strings. Each getString
                    // throws on a missing key, which aborts the parse.
                    theme.joinNum = jsonObj.getString(PARAM_NAME_joinNum);

                    theme.beginTime = jsonObj.getString(PARAM_NAME_beginTime);

                    theme.endTime = jsonObj.getString(PARAM_NAME_endTime);

                    theme.pigPoint = jsonObj.getString(PARAM_NAME_pigPoint);

                    theme.flag = jsonObj.getString(PARAM_NAME_flag);

                    theme.status = jsonObj.getString(PARAM_NAME_status);

                    theme.themePicUrl = jsonObj
                            .getString(PARAM_NAME_themePicUrl);

                    // A missing articleList key throws JSONException and takes the catch path.
                    jsonArrayThemeList = jsonObj
                            .getJSONArray(PARAM_NAME_articleList);

                    if (jsonArrayThemeList != null) {
                        for (int i = 0; i < jsonArrayThemeList.length(); i++) {
                            // Each article is stored as its own Theme, reusing the type as a row
                            // that has only articleId, headImgUrl, playTimes, createTime and
                            // nickName set.
                            Theme themeAppointInfo = new Theme();

                            themeAppointInfo.articleId = jsonArrayThemeList
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_articleId);

                            themeAppointInfo.headImgUrl = jsonArrayThemeList
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_headImgUrl);

                            themeAppointInfo.playTimes = jsonArrayThemeList
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_playTimes);

                            themeAppointInfo.createTime = jsonArrayThemeList
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_createTime);

                            themeAppointInfo.nickName = jsonArrayThemeList
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_nickName);

                            theme.articleList.add(themeAppointInfo);
                        }
                    }

                    // The fodder array is read the same way, so a missing key throws.
                    JSONArray fodderArr = jsonObj
                            .getJSONArray(PARAM_NAME_fodderSubList);

                    if (fodderArr != null) {
                        for (int i = 0; i < fodderArr.length(); i++) {
                            Fodder fod = new Fodder();

                            // Only fodderChief, fodderUrl, fodderId and fodderContent are copied.
                            // fodderType is not read here, so it stays unset on these entries.
                            fod.fodderChief = fodderArr.getJSONObject(i)
                                    .getString(PARAM_NAME_fodderChief);

                            fod.fodderUrl = fodderArr.getJSONObject(i)
                                    .getString(PARAM_NAME_fodderUrl);

                            fod.fodderId = fodderArr.getJSONObject(i)
                                    .getString(PARAM_NAME_fodderId);

                            fod.fodderContent = fodderArr.getJSONObject(i)
                                    .getString(PARAM_NAME_fodderContent);

                            theme.fodderSubList.add(fod);
                        }
                    }

                    // Assigned only after both lists are complete; an exception in either loop
                    // leaves theme null.
                    rspInfo.theme = theme;

                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the partly built Theme is dropped.
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }
}
