/*
 * Turns a footprint-detail response string into a GetFootPrintDetailRsqInfo whose footprint holds
 * the poster's identity, the comment, like and reward lists, the article with its pictures, and
 * several top-level flags. parseJson gets the param object through getParamObj and reads errorCode
 * and message with the inherited helpers. It then fills one Footprint section by section. Any
 * exception is caught and logged, and the partly filled object is still returned, so callers see
 * every field set before the failing read. If getParamObj yields null, footprint stays null.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.ArticlePic;
import com.lorvirel.pot.pot.find.entiry.Discuss;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.entiry.Like;
import com.lorvirel.pot.pot.find.entiry.Reward;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFootPrintDetailRsqInfo  extends JsonRspInfo {
	/**
	 * Keys read from the response. Several constants share one key string (nickName, headImgUrl,
	 * discussTime) because each is looked up inside a different array's elements.
	 */
	public static final String PARAM_NAME_discussList = "discussList";
	public static final String PARAM_NAME_discussId = "discussId";
	public static final String PARAM_NAME_nickName = "nickName";
	public static final String PARAM_NAME_rewardNickName = "nickName";
	public static final String PARAM_NAME_nickname = "nickName";
	public static final String PARAM_NAME_discussContent = "discussContent";
	public static final String PARAM_NAME_discussTime = "discussTime";
	public static final String PARAM_NAME_efsDiscussId = "efsDiscussId";
	public static final String PARAM_NAME_headImgUrl = "headImgUrl";
	public static final String PARAM_NAME_rewardNeadImgUrl = "headImgUrl";
	public static final String PARAM_NAME_likeHeadImgUrl = "headImgUrl";
	public static final String PARAM_NAME_efsNickName = "efsNickName";
	public static final String PARAM_NAME_likeList = "likeList";
	public static final String PARAM_NAME_likeId = "likeId";
	public static final String PARAM_NAME_likeDiscussTime = "discussTime";
	public static final String PARAM_NAME_rewardList = "rewardList";
	public static final String PARAM_NAME_myself = "myself";
	public static final String PARAM_NAME_article = "article";
	public static final String PARAM_NAME_articleContent = "articleContent";
	public static final String PARAM_NAME_articlePicList = "articlePicList";
	public static final String PARAM_NAME_releaseDate = "releaseDate";
	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_bindUserId = "bindUserId";
	public static final String PARAM_NAME_loginName = "loginName";
	public static final String PARAM_NAME_insNickName = "insNickName";
	public static final String PARAM_NAME_picNo = "picNo";
	public static final String PARAM_NAME_smallPicUrl = "smallPicUrl";
	public static final String PARAM_NAME_bigPicUrl = "bigPicUrl";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_rewardAccount = "rewardAccount";
	public static final String PARAM_NAME_isLikeFlag = "isLikeFlag";
	public static final String PARAM_NAME_isFire = "isFire";
	public static final String PARAM_NAME_rewardFlag = "rewardFlag";
	public static final String PARAM_NAME_operateTime = "operateTime";
	public static final String PARAM_NAME_rewardNum = "rewardNum";
	public static final String PARAM_NAME_content = "content";
	public static final String PARAM_NAME_relationFlag = "relationFlag";
	public static final String PARAM_NAME_appSex = "appSex";
	
	/**
	 * Stays null unless getParamObj returns an object; in that case it is created before any field
	 * is read.
	 */
	public Footprint footprint=null;
	
	/**
	 * Returns a non-null result for any input, including malformed JSON, because all parsing sits
	 * in one try block whose catch only logs.
	 */
	public static GetFootPrintDetailRsqInfo parseJson(String jsonStr){ 
		// Logs the raw response body before any parsing.
		CommonLog.e("足迹详情", jsonStr);
		GetFootPrintDetailRsqInfo rspInfo = new GetFootPrintDetailRsqInfo();
		try {		
			JSONObject jsonObjParam = getParamObj(jsonStr); 
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam); 
				rspInfo.message = getMessage(jsonObjParam); 
				// Created before the first strict read, so a later throw still leaves a non-null
				// footprint holding the fields read so far.
				rspInfo.footprint=new Footprint();
				// org.json getString throws when the key is absent, which ends parsing here and
				// skips every section below.
				rspInfo.footprint.insNickName = jsonObjParam.getString(PARAM_NAME_insNickName);
				if(rspInfo.errorCode==0 ){//推文相关信息
					// On success the article is read strictly, and a missing article throws. So
					// the null-article branch further down runs only when errorCode is not zero.
					JSONObject jo=jsonObjParam.getJSONObject(PARAM_NAME_article);
					rspInfo.footprint.bindUserId = jo.getString(PARAM_NAME_bindUserId);
					rspInfo.footprint.loginName = jo.getString(PARAM_NAME_loginName);
					
				}
				// isNull is true for both a missing key and an explicit JSON null, and either case
				// leaves the list null. A present but empty array still yields an empty list.
				if (!jsonObjParam.isNull(PARAM_NAME_discussList)) {
					JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_discussList); 
					ArrayList<Discuss> disscussList=new ArrayList<Discuss>();					
					for (int i = 0; i < jsonArray.length(); i++) {
						Discuss discuss= new Discuss(); 
						// Every comment field except efsNickName uses getString, so one element
						// lacking any of those keys aborts the whole parse. efsNickName goes
						// through JsonUtil instead.
						discuss.setDiscussId(jsonArray.getJSONObject(i).getString(PARAM_NAME_discussId));
						discuss.setNickName(jsonArray.getJSONObject(i).getString(PARAM_NAME_nickName));
						discuss.setDiscussContent(jsonArray.getJSONObject(i).getString(PARAM_NAME_discussContent));
						discuss.setDiscussTime(jsonArray.getJSONObject(i).getString(PARAM_NAME_discussTime));
						discuss.setEfsDiscussId(jsonArray.getJSONObject(i).getString(PARAM_NAME_efsDiscussId));
						discuss.setHeadImgUrl(jsonArray.getJSONObject(i).getString(PARAM_NAME_headImgUrl));
						discuss.setEfsNickName(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_efsNickName));
						disscussList.add(discuss);
					}
					rspInfo.footprint.setDisscussList(disscussList);
				}
				else{
					rspInfo.footprint.setDisscussList(null);
				}
				if (!jsonObjParam.isNull(PARAM_NAME_likeList)) {
					JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_likeList); 
					ArrayList<Like> likelList=new ArrayList<Like>();					
					for (int i = 0; i < jsonArray.length(); i++) {
						Like like=new Like();
						// Like fields are all read with getString, so a missing likeId, nickName,
						// myself, discussTime or headImgUrl in any element stops parsing.
						like.setLikeId(jsonArray.getJSONObject(i).getString(PARAM_NAME_likeId));
						like.setNickname(jsonArray.getJSONObject(i).getString(PARAM_NAME_nickname));
						like.setMyself(jsonArray.getJSONObject(i).getString(PARAM_NAME_myself));
						like.setDiscussTime(jsonArray.getJSONObject(i).getString(PARAM_NAME_likeDiscussTime));
						like.setHeadImgUrl(jsonArray.getJSONObject(i).getString(PARAM_NAME_likeHeadImgUrl));
						likelList.add(like);
					}
					rspInfo.footprint.setLikeList(likelList);
				}
				else{
					rspInfo.footprint.setLikeList(null);
				}
				// Unlike comments and likes, every reward field goes through
				// JsonUtil.getJsonString rather than getString.
				if (!jsonObjParam.isNull(PARAM_NAME_rewardList)) {
					JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_rewardList); 
					ArrayList<Reward> rewardList=new ArrayList<Reward>();					
					for (int i = 0; i < jsonArray.length(); i++) {						
						Reward reward=new Reward();
						// headImgUrl and nickName are the same key strings used for comments and
						// likes, looked up here inside each reward element.
						reward.setHeadImgUrl(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_rewardNeadImgUrl));
						reward.setNickName(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_rewardNickName));
						reward.setOperateTime(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_operateTime));
						reward.setRewardFlag(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_rewardFlag));
						reward.setRewardNum(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_rewardNum));
						reward.setContent(JsonUtil.getJsonString(jsonArray.getJSONObject(i), PARAM_NAME_content));
						rewardList.add(reward);
					}
					rspInfo.footprint.setRewardList(rewardList);
				}
				else{
					rspInfo.footprint.setRewardList(null);
				}
				// A null or absent article clears all four article fields. With errorCode zero
				// this branch is not reached, because the earlier success-path read would already
				// have thrown.
				if (jsonObjParam.isNull(PARAM_NAME_article)) {
					rspInfo.footprint.setArticleContent(null); 
					rspInfo.footprint.setReleaseDate(null); 
					rspInfo.footprint.setArticleId(null);
					rspInfo.footprint.setArticlePicList(null);
				}
				else {
					JSONObject articleJJ = jsonObjParam.getJSONObject(PARAM_NAME_article); 
					rspInfo.footprint.setArticleContent(JsonUtil.getJsonString(articleJJ,PARAM_NAME_articleContent));
					rspInfo.footprint.setReleaseDate(JsonUtil.getJsonString(articleJJ,PARAM_NAME_releaseDate));
					rspInfo.footprint.setArticleId(JsonUtil.getJsonString(articleJJ,PARAM_NAME_articleId));
					// Pictures keep the server's array order. A null or absent picture array gives
					// a null list, not an empty one.
					if (!articleJJ.isNull(PARAM_NAME_articlePicList)) {
						JSONArray picArray = articleJJ.getJSONArray(PARAM_NAME_articlePicList); 
						ArrayList<ArticlePic> picList=new ArrayList<ArticlePic>();					
						for (int i = 0; i < picArray.length(); i++) {						
							ArticlePic pic=new ArticlePic();
							pic.setPicNo(JsonUtil.getJsonString(picArray.getJSONObject(i),PARAM_NAME_picNo));
							pic.setSmallPicUrl(JsonUtil.getJsonString(picArray.getJSONObject(i),PARAM_NAME_smallPicUrl));
							pic.setBigPicUrl(JsonUtil.getJsonString(picArray.getJSONObject(i),PARAM_NAME_bigPicUrl));
							picList.add(pic);
						}
						rspInfo.footprint.setArticlePicList(picList);
					}
					else{
						rspInfo.footprint.setArticlePicList(null);
					}
				}
				// Each top-level flag below is set to null when the key is absent or JSON null,
				// and otherwise read as a string through JsonUtil.
				if(jsonObjParam.isNull(PARAM_NAME_rewardAccount))
					rspInfo.footprint.setRewardAccount(null);
				else
					rspInfo.footprint.setRewardAccount(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_rewardAccount));
				
				if(jsonObjParam.isNull(PARAM_NAME_isLikeFlag))
					rspInfo.footprint.setIsLikeFlag(null);
				else
					rspInfo.footprint.setIsLikeFlag(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_isLikeFlag));
				if(jsonObjParam.isNull(PARAM_NAME_isFire))
					rspInfo.footprint.setIsFire(null);
				else
					rspInfo.footprint.setIsFire(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_isFire));
				if(jsonObjParam.isNull(PARAM_NAME_relationFlag))
					rspInfo.footprint.setRelationFlag(null);
				else
					rspInfo.footprint.setRelationFlag(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_relationFlag));
				if(jsonObjParam.isNull(PARAM_NAME_appSex))
					rspInfo.footprint.setAppSex(null);
				else
					rspInfo.footprint.setAppSex(JsonUtil.getJsonString(jsonObjParam,PARAM_NAME_appSex));

			}
		}
		catch (Exception e) { 
			// Only the message is logged; the exception is swallowed and the partial result is
			// returned.
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
	}
}
