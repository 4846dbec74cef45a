/*
 * Turns a server reply string into a list of Footprint entries, each with an optional list of
 * ArticlePic images. parseJson creates a fresh instance and copies the error code and message from
 * the param object returned by getParamObj. It fills footprintList only when the code is 0 and the
 * footprintList array has at least one element, reading each field through JsonUtil.getJsonString
 * by its key constant. Any exception is logged and swallowed, so callers always get an object back
 * and must check errorCode and a null footprintList instead of expecting a throw.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.Child;
import com.lorvirel.pot.pot.find.entiry.Footprint;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyFootprintListRsqInfo extends JsonRspInfo {
    public final static String PARAM_NAME_footprintList = "footprintList";
    public final static String PARAM_NAME_articleId = "articleId";
    public final static String PARAM_NAME_articleContent = "articleContent";
    public final static String PARAM_NAME_discussNum = "discussNum";
    public final static String PARAM_NAME_releaseDate = "releaseDate";
    public final static String PARAM_NAME_redPakagNum = "redPakagNum";
    public final static String PARAM_NAME_relationFlag = "relationFlag";
    public final static String PARAM_NAME_reviewStatus = "reviewStatus";
    public final static String PARAM_NAME_likeNum = "likeNum";
    public final static String PARAM_NAME_isLike = "isLike";
    public final static String PARAM_NAME_articlePicList = "articlePicList";
    public final static String PARAM_NAME_childInfoList = "childInfoList";
    public final static String PARAM_NAME_appSex = "appSex";
    public final static String PARAM_NAME_picNo = "picNo";
    public final static String PARAM_NAME_smallPicUrl = "smallPicUrl";
    public final static String PARAM_NAME_bigPicUrl = "bigPicUrl";
    public final static String PARAM_NAME_gender = "gender";
    public final static String PARAM_NAME_customAvatar = "customAvatar";
    public final static String PARAM_NAME_nowAgeDesc = "nowAgeDesc";
    public final static String PARAM_NAME_nickName = "nickName";

    /**
     * Stays null unless parsing succeeds with a non-empty array; an empty array gives null, not an
     * empty list, so callers must null-check before iterating.
     */
    public ArrayList<Footprint> footprintList = null;
    public ArrayList<Child> childInfoList;

    /**
     * Never throws: a failure partway through keeps whatever was already set, so errorCode and
     * message survive even if a later read fails.
     */
    public static GetMyFootprintListRsqInfo parseJson(String content) {
        GetMyFootprintListRsqInfo rspInfo = new GetMyFootprintListRsqInfo();
        try {
            JSONObject jsonObjParam = getParamObj(content);
            // A null param object leaves errorCode, message and footprintList at their defaults.
            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
                JSONArray jsonArray = null;
                // getJSONArray throws if the key is absent or not an array, and the catch below
                // handles it. Because this read comes before the errorCode test, an error reply
                // without this key is also logged as an exception, though errorCode and message
                // are already filled.
                jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_footprintList);

                // Example: errorCode 0 with 3 elements gives a 3-entry list; errorCode 0 with []
                // or any non-zero code leaves footprintList null.
                if (rspInfo.errorCode == 0 && jsonArray.length() > 0) {

                    rspInfo.footprintList = new ArrayList<Footprint>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Footprint footprint = new Footprint();
                        footprint.setArticleId(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_articleId));
                        footprint.setDiscussNum(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_discussNum));
                        footprint.setReleaseDate(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_releaseDate));
                        footprint.setRedPakagNum(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_redPakagNum));

                        footprint.setArticleContent(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_articleContent));
                        footprint.setRelationFlag(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_relationFlag));
                        footprint.setReviewStatus(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_reviewStatus));
                        footprint.setLikeNum(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_likeNum));
                        footprint.setIsLike(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_isLike));
                        footprint.setAppSex(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_appSex));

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
                            footprint.setArticlePicList(articlePicList);
                        } else {
                            footprint.setArticlePicList(null);
                        }
                        //将以上所有字段放进一个列表为一个数据循环往复
                        rspInfo.footprintList.add(footprint);
                    }

                }

            }
        } catch (Exception e) {
            // Only the exception message is logged; the partly filled rspInfo is still returned
            // below.
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }

}
