/*
 * Turns a server reply into a ChildArticle with its picture, reward, collect and discuss lists.
 * parseJson reads the error code and message, then the "data" object. Only when the error code is
 * 0 does it fill the article fields and build one Vector per JSON array. The result is attached to
 * the response only after every read has succeeded, so a reply that breaks partway through leaves
 * ca null while errorCode and message keep whatever was read before the failure. Every error is
 * caught and logged, never thrown to the caller.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;
import com.lorvirel.pot.pot.babytalk.entiry.ChildArticle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetChildArticleRspInfo extends JsonRspInfo {
    /**
     * Parsed article. It is null if parsing stopped early, and an empty ChildArticle if the error
     * code was nonzero and a "data" object was present.
     */
    public ChildArticle ca;

    /**
     * JSON keys read by parseJson. The same key names serve the top level of "data" and the list
     * entries, so headImgUrl, nickName, operateTime and content are shared by several lists.
     */
    public static final String PARAM_NAME_headImgUrl = "headImgUrl";

    public static final String PARAM_NAME_nickName = "nickName";

    public static final String PARAM_NAME_rewardTimes = "rewardTimes";

    public static final String PARAM_NAME_collectTimes = "collectTimes";

    public static final String PARAM_NAME_collectFlag = "collectFlag";

    public static final String PARAM_NAME_discussTimes = "discussTimes";

    public static final String PARAM_NAME_voiceId = "voiceId";

    public static final String PARAM_NAME_voiceUrl = "voiceUrl";

    public static final String PARAM_NAME_activityName = "activityName";

    public static final String PARAM_NAME_beginTime = "beginTime";

    public static final String PARAM_NAME_endTime = "endTime";

    public static final String PARAM_NAME_userFlag = "userFlag";

    public static final String PARAM_NAME_insName = "insName";

    public static final String PARAM_NAME_thirdLoginId = "thirdLoginId";

    public static final String PARAM_NAME_thirdLoginName = "thirdLoginName";

    public static final String PARAM_NAME_articleContent = "articleContent";

    public static final String PARAM_NAME_picNum = "picNum";

    public static final String PARAM_NAME_picList = "picList";

    public static final String PARAM_NAME_bigPicUrl = "bigPicUrl";

    public static final String PARAM_NAME_rewardNum = "rewardNum";

    public static final String PARAM_NAME_rewardList = "rewardList";

    public static final String PARAM_NAME_rewardType = "rewardType";

    public static final String PARAM_NAME_operateTime = "operateTime";

    public static final String PARAM_NAME_content = "content";

    public static final String PARAM_NAME_collectNum = "collectNum";

    public static final String PARAM_NAME_collectList = "collectList";

    public static final String PARAM_NAME_collectionId = "collectionId";

    public static final String PARAM_NAME_discussNum = "discussNum";

    public static final String PARAM_NAME_subDiscussNum = "subDiscussNum";

    public static final String PARAM_NAME_sunDiscussList = "sunDiscussList";

    public static final String PARAM_NAME_discussList = "discussList";

    public static final String PARAM_NAME_discussId = "discussId";

    public static final String PARAM_NAME_targetNickName = "targetNickName";

    public static final String PARAM_NAME_efsDisCussId = "efsDisCussId";

    public String headImgUrl;

    public String nickName;

    public String rewardTimes;

    public String collectTimes;

    public String collectFlag;

    public String discussTimes;

    public String voiceId;

    public String voiceUrl;

    public String activityName;

    public String beginTime;

    public String endTime;

    public int picNum;

    public Vector<ArticleLisety> picList;

    public int rewardNum;

    public Vector<ChildArticle> rewardList;

    public int collectNum;

    public Vector<ChildArticle> collectList;

    public int discussNum;

    public Vector<ChildArticle> discussList;

    /**
     * Builds the response from the raw reply text. It never returns null and never throws, since
     * every exception is caught and logged.
     */
    public static GetChildArticleRspInfo parseJson(String content) {
        GetChildArticleRspInfo rspInfo = new GetChildArticleRspInfo();
        JSONObject jsonObj;
        try {
            // errorCode and message are set before anything else, so they survive a later failure
            // in the data section.
            jsonObj = getParamObj(content);
            rspInfo.errorCode = getErrorCode(jsonObj);
            rspInfo.message = getMessage(jsonObj);

            // With org.json, a missing "data" key throws JSONException rather than returning null.
            // That exception is caught below, so ca stays null.
            JSONObject jsonObjParam = jsonObj.getJSONObject("data");
            if (null != jsonObjParam) {

                // Created even for a nonzero error code; in that case it is attached with every
                // field left at its default.
                ChildArticle ca = new ChildArticle();

                if (rspInfo.errorCode == 0) {
                    // Each getString throws JSONException on a missing key, so one absent field
                    // aborts the whole parse and leaves rspInfo.ca null.
                    ca.headImgUrl = jsonObjParam.getString(PARAM_NAME_headImgUrl);

                    ca.nickName = jsonObjParam.getString(PARAM_NAME_nickName);

                    ca.rewardTimes = jsonObjParam.getString(PARAM_NAME_rewardTimes);

                    ca.collectTimes = jsonObjParam.getString(PARAM_NAME_collectTimes);

                    ca.collectFlag = jsonObjParam.getString(PARAM_NAME_collectFlag);

                    ca.discussTimes = jsonObjParam.getString(PARAM_NAME_discussTimes);

                    ca.voiceId = jsonObjParam.getString(PARAM_NAME_voiceId);

                    ca.voiceUrl = jsonObjParam.getString(PARAM_NAME_voiceUrl);

                    ca.activityName = jsonObjParam.getString(PARAM_NAME_activityName);

                    ca.beginTime = jsonObjParam.getString(PARAM_NAME_beginTime);

                    ca.endTime = jsonObjParam.getString(PARAM_NAME_endTime);

                    ca.userFlag = jsonObjParam.getString(PARAM_NAME_userFlag);

                    ca.insName = jsonObjParam.getString(PARAM_NAME_insName);

                    ca.thirdLoginId = jsonObjParam.getString(PARAM_NAME_thirdLoginId);

                    ca.thirdLoginName = jsonObjParam
                            .getString(PARAM_NAME_thirdLoginName);

                    ca.articleContent = jsonObjParam
                            .getString(PARAM_NAME_articleContent);

                    // The count is stored as sent and is not checked against the length of
                    // picList. For example, picNum 3 with a two-entry array gives picNum 3 and a
                    // picList of size 2.
                    ca.picNum = jsonObjParam.getInt(PARAM_NAME_picNum);

                    // A missing array key throws rather than returning null, so it takes the catch
                    // path like a missing scalar field.
                    JSONArray picLisarray = jsonObjParam
                            .getJSONArray(PARAM_NAME_picList);

                    if (picLisarray != null) {
                        ca.picList = new Vector<>();
                        // Each entry must be a JSON object carrying bigPicUrl. Only that key is
                        // copied into an ArticleLisety, in array order.
                        for (int i = 0; i < picLisarray.length(); i++) {
                            ArticleLisety al = new ArticleLisety();
                            al.bigPicUrl = picLisarray.getJSONObject(i)
                                    .getString(PARAM_NAME_bigPicUrl);
                            ca.picList.add(al);
                        }
                    }

                    ca.rewardNum = jsonObjParam.getInt(PARAM_NAME_rewardNum);

                    JSONArray rewardListarray = jsonObjParam
                            .getJSONArray(PARAM_NAME_rewardList);

                    if (rewardListarray != null) {
                        ca.rewardList = new Vector<>();
                        for (int i = 0; i < rewardListarray.length(); i++) {
                            // Reward, collect and discuss entries reuse ChildArticle as a row
                            // type. Each fills only the fields its list carries and leaves the
                            // rest unset.
                            ChildArticle rl = new ChildArticle();
                            // getJSONObject(i) is called once per field. Every call returns the
                            // same element, so keeping it in a local would not change the result.
                            rl.headImgUrl = rewardListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_headImgUrl);

                            rl.nickName = rewardListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_nickName);

                            rl.rewardType = rewardListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_rewardType);

                            rl.operateTime = rewardListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_operateTime);

                            rl.content = rewardListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_content);

                            ca.rewardList.add(rl);
                        }
                    }

                    // collectNum, like rewardNum and discussNum, comes from its own key and is
                    // independent of the list size.
                    ca.collectNum = jsonObjParam.getInt(PARAM_NAME_collectNum);

                    JSONArray collectListarray = jsonObjParam
                            .getJSONArray(PARAM_NAME_collectList);

                    if (collectListarray != null) {
                        ca.collectList = new Vector<>();
                        for (int i = 0; i < collectListarray.length(); i++) {
                            ChildArticle cl = new ChildArticle();
                            cl.headImgUrl = collectListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_headImgUrl);

                            cl.nickName = collectListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_nickName);

                            cl.operateTime = collectListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_operateTime);

                            // collectionId is the field that sets collect rows apart from reward
                            // rows.
                            cl.collectionId = collectListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_collectionId);

                            ca.collectList.add(cl);
                        }
                    }

                    ca.discussNum = jsonObjParam.getInt(PARAM_NAME_discussNum);

                    JSONArray discussListarray = jsonObjParam
                            .getJSONArray(PARAM_NAME_discussList);

                    if (discussListarray != null) {
                        ca.discussList = new Vector<>();
                        for (int i = 0; i < discussListarray.length(); i++) {
                            ChildArticle dl = new ChildArticle();
                            // Discuss rows carry discussId, targetNickName and efsDisCussId beyond
                            // the shared avatar, name, time and content keys. All seven must be
                            // present in every entry, or the whole parse is discarded.
                            dl.discussId = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_discussId);

                            dl.headImgUrl = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_headImgUrl);

                            dl.nickName = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_nickName);

                            dl.operateTime = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_operateTime);

                            dl.content = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_content);

                            dl.targetNickName = discussListarray
                                    .getJSONObject(i).getString(
                                            PARAM_NAME_targetNickName);

                            dl.efsDisCussId = discussListarray.getJSONObject(i)
                                    .getString(PARAM_NAME_efsDisCussId);

                            ca.discussList.add(dl);
                        }
                    }
                }
                // Reached only if no read above threw, so a non-null ca with a zero error code has
                // every listed field read.
                rspInfo.ca = ca;
            }
        } catch (Exception e) {
            // The exception message is logged and dropped. The caller sees whatever errorCode and
            // message were already set, with ca still null.
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }
}
