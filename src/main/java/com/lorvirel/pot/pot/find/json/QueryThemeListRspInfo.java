/*
 * Parses a theme list reply into FootprintTheme entries, each with name, participant count,
 * description, id and an optional list of ArticlePic images. The themeList array is read only
 * after errorCode is confirmed to be 0, so an error reply without the array raises no exception.
 * The list is created only for a non-empty array. Any exception is logged and swallowed, leaving
 * the list partly filled or null.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.FootprintTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryThemeListRspInfo extends JsonRspInfo {

    public final static String PARAM_NAME_themeList             = "themeList";
    public final static String PARAM_NAME_themeName             = "themeName";
    public final static String PARAM_NAME_joinPeoNum          = "joinPeoNum";
    public final static String PARAM_NAME_themeDesc           = "themeDesc";
    public final static String PARAM_NAME_themeId             = "themeId";
    public final static String PARAM_NAME_articlePicList       = "articlePicList";
    public final static String PARAM_NAME_picNo                  = "picNo";
    public final static String PARAM_NAME_smallPicUrl           = "smallPicUrl";
    public final static String PARAM_NAME_bigPicUrl            = "bigPicUrl";


    /**
     * Null for a non-zero code, an empty array or a failed parse; callers must null-check before
     * iterating.
     */
    public ArrayList<FootprintTheme> fpThemeList = null;

    public static QueryThemeListRspInfo parseJson(String content) {

        QueryThemeListRspInfo rspInfo = new QueryThemeListRspInfo();
        JSONArray jsonArray;
        try {

            JSONObject jsonObjParam = getParamObj(content);
            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
                if (rspInfo.errorCode == 0) {

                    // getJSONArray throws when the key is absent or not an array, and the catch
                    // then leaves fpThemeList null.
                    jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_themeList);//取出里面的数组
                    if(jsonArray.length()>0){
                        rspInfo.fpThemeList = new ArrayList<FootprintTheme>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            FootprintTheme fpTheme = new FootprintTheme();
                            fpTheme.setThemeName(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themeName));
                            fpTheme.setJoinPeoNum(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_joinPeoNum));
                            fpTheme.setThemeDesc(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themeDesc));
                            fpTheme.setThemeId(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_themeId));

                            //判断articlePicList字段是否为空
                            if (!jsonArray.getJSONObject(i).isNull(PARAM_NAME_articlePicList)) {
                                JSONArray jsonArrayAPL = jsonArray.getJSONObject(i).getJSONArray(PARAM_NAME_articlePicList);
                                ArrayList<ArticlePic> articlePicList = new ArrayList<ArticlePic>();
                                for (int j = 0; j < jsonArrayAPL.length(); j++) {
                                    ArticlePic articlePic = new ArticlePic();
                                    articlePic.setPicNo(JsonUtil.getJsonString(jsonArrayAPL.getJSONObject(j), PARAM_NAME_picNo));
                                    articlePic.setSmallPicUrl(JsonUtil.getJsonString(jsonArrayAPL.getJSONObject(j), PARAM_NAME_smallPicUrl));
                                    articlePic.setBigPicUrl(JsonUtil.getJsonString(jsonArrayAPL.getJSONObject(j), PARAM_NAME_bigPicUrl));
                                    articlePicList.add(articlePic);
                                }
                                fpTheme.setArticlePicList(articlePicList);
                            } else {
                                fpTheme.setArticlePicList(null);
                            }
                            // A theme is added only after its picture list is set, so a failure
                            // inside the picture loop drops this theme and every later one but
                            // keeps the earlier ones.
                            rspInfo.fpThemeList.add(fpTheme);
                        }
                    }
                }

            }
        } catch (Exception e) {
            // rspInfo is still returned, with errorCode and message set if they were read before
            // the failure.
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }

}
