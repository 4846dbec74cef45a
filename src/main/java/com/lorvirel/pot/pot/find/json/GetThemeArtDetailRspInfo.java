/*
 * Parses a theme detail reply into one FootprintTheme holding the theme's name, participant count,
 * description, open flag and a list of FireArticles. When errorCode is 0, fpTheme is always
 * created. It is then filled in order from the fireArticles array, the theme object and the
 * top-level isOpenJar value. Missing or null sections become null fields instead of exceptions.
 * Any other exception is logged and swallowed, leaving fpTheme partly filled.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.FireArticles;
import com.lorvirel.pot.pot.find.entiry.FootprintTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetThemeArtDetailRspInfo extends JsonRspInfo {

	public final static String PARAM_NAME_joinPeoNum = "joinPeoNum";
	public final static String PARAM_NAME_themeDesc = "themeDesc";
	public final static String PARAM_NAME_themeName = "themeName";
	public final static String PARAM_NAME_isOpenJar = "isOpenJar";
    public final static String PARAM_NAME_fireArticles = "fireArticles";
    public final static String PARAM_NAME_smallPicUrl = "smallPicUrl";
    public final static String PARAM_NAME_articleContent = "articleContent";
    public final static String PARAM_NAME_releaseDate = "releaseDate";
    public final static String PARAM_NAME_nickName = "nickName";
    public final static String PARAM_NAME_wxHeadPic = "wxHeadPic";
    public final static String PARAM_NAME_groupName = "groupName";
    public final static String PARAM_NAME_redPakageNum = "redPakagNum";
    public final static String PARAM_NAME_theme = "theme";
    public final static String PARAM_NAME_articleId = "articleId";

	/**
	 * Null when the param object is missing or errorCode is non-zero; otherwise non-null even if
	 * every section of the reply is empty.
	 */
	public FootprintTheme fpTheme = null;

	public static GetThemeArtDetailRspInfo parseJson(String content) {

		GetThemeArtDetailRspInfo rspInfo = new GetThemeArtDetailRspInfo();
		JSONArray jsonArray;
		JSONObject jsonObject;
		try {

			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				if (rspInfo.errorCode == 0) {
					rspInfo.fpTheme = new FootprintTheme();

					//判断 fireArticles 字段是否返回空
					if(jsonObjParam.isNull(PARAM_NAME_fireArticles)){
						rspInfo.fpTheme.setFireArticlesList(null);
					}else{
						jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_fireArticles);
						// An empty array is treated like a missing one and gives a null list.
						// Example: [] gives null, while two objects give a two-entry list in reply
						// order.
						if(jsonArray.length()>0){

							ArrayList<FireArticles> fpART = new ArrayList<FireArticles>();
							//取出文章信息，图片 ， 文章内容 ， 时间 、 用户昵称、头像、专辑名、红包数、文章
							for(int k =0;k<jsonArray.length();k++){
								FireArticles fireArticles = new FireArticles();
								fireArticles.setSmallPicUrl(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_smallPicUrl));
								fireArticles.setArticleContent(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_articleContent));
								fireArticles.setReleaseDate(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_releaseDate));
								fireArticles.setNickName(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_nickName));
								fireArticles.setWxHeadPic(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_wxHeadPic));
								fireArticles.setGroupName(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_groupName));
								// The key constant holds the spelling "redPakagNum", which differs
								// from the constant's own name; the string value is what the
								// server is asked for.
								fireArticles.setRedPakageNum(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_redPakageNum));
								fireArticles.setArticleId(JsonUtil.getJsonString(jsonArray.getJSONObject(k), PARAM_NAME_articleId));
								fpART.add(fireArticles);
							}
							rspInfo.fpTheme.setFireArticlesList(fpART);
						}else{
							rspInfo.fpTheme.setFireArticlesList(null);
						}

					}
					//判断theme字段是否为空
					if(jsonObjParam.isNull(PARAM_NAME_theme)){
						rspInfo.fpTheme.setThemeName(null);
						rspInfo.fpTheme.setJoinPeoNum(null);
						rspInfo.fpTheme.setThemeDesc(null);
						rspInfo.fpTheme.setIsOpenJar(null);
					}else {
						// getJSONObject throws if theme is present but not an object, and the
						// catch then leaves the name, count and description unset.
						jsonObject = jsonObjParam.getJSONObject(PARAM_NAME_theme);
						rspInfo.fpTheme.setThemeName(JsonUtil.getJsonString(jsonObject,PARAM_NAME_themeName));
						rspInfo.fpTheme.setJoinPeoNum(JsonUtil.getJsonString(jsonObject, PARAM_NAME_joinPeoNum));
						rspInfo.fpTheme.setThemeDesc(JsonUtil.getJsonString(jsonObject ,PARAM_NAME_themeDesc));
					}
					//getJsonString用的参数都是JsonObject
					rspInfo.fpTheme.setIsOpenJar(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_isOpenJar));

				}
			}
		} catch (Exception e) {
			// Logs only the message; rspInfo is returned with whatever was set before the failure.
			CommonLog.logHttpError(e.getMessage());
		}
		return rspInfo;
	}

}
