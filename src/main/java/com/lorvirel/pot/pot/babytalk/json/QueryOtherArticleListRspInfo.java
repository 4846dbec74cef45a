/*
 * Parses the queryOtherArticleList reply straight into its own fields. On errorCode 0 it reads the
 * child-article count and the total, then fills childArticleList with one QueryArticle per element
 * and potList with one Pot per element. Both arrays are fetched before either loop, so a missing
 * potList stops the parse before any article is read. Any exception is logged and the partly
 * filled object is returned.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.Pot;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryOtherArticleListRspInfo extends JsonRspInfo {

  //宝宝子文章列表
  public static final String PARAM_NAME_childArticleList = "childArticleList";
  //子文章数量
  public static final String PARAM_NAME_childArticleNum = "childArticleNum";
  //总通宝数
  public static final String PARAM_NAME_tongyanSum = "tongyanSum";
  //投通宝列表
  public static final String PARAM_NAME_potList = "potList";
  //投通宝数
  public static final String PARAM_NAME_potNum = "potNum";
  //文章图片地址
  public static final String PARAM_NAME_picUrl = "picUrl";
  //文章内容摘要
  public static final String PARAM_NAME_articleContent = "articleContent";
  //宝宝头像地址
  public static final String PARAM_NAME_headImgUrl = "headImgUrl";
  //宝宝昵称
  public static final String PARAM_NAME_nickName = "nickName";
  //通宝投入数
  public static final String PARAM_NAME_rewardTimes = "rewardTimes";
  //是否收藏
  public static final String PARAM_NAME_collectFlag = "collectFlag";
  //收藏总数
  public static final String PARAM_NAME_collectTimes = "collectTimes";
  //评论总数
  public static final String PARAM_NAME_discussTimes = "discussTimes";
  //求听听ID
  public static final String PARAM_NAME_voiceId = "voiceId";
  //求听听声音地址
  public static final String PARAM_NAME_voiceUrl = "voiceUrl";
  //播放次数
  public static final String PARAM_NAME_playTimes = "playTimes";
  //活动名称
  public static final String PARAM_NAME_activityName = "activityName";
  //活动主题ID
  public static final String PARAM_NAME_themeId = "themeId";
  //心宝文章ID
  public static final String PARAM_NAME_articleId = "articleId";
  //创建时间
  public static final String PARAM_NAME_createTime = "createTime";
  //文章类型
  public static final String PARAM_NAME_articleType = "articleType";
  //投通宝心宝年龄
  public static final String PARAM_NAME_ageDesc = "ageDesc";
  
  /**
   * Clears potList and potNum. childArticleList starts null by field default until a zero
   * errorCode lets parseJson replace it.
   */
  public QueryOtherArticleListRspInfo() {
    super();
    
    
    
    potList = null;
    potNum = 0;
   
  }
  //宝宝文章集合
  public Vector<QueryArticle> childArticleList;
  public int childArticleNum;
  public int tongyanSum;
  
 //通宝粉象列表
  public Vector<Pot> potList;
  /**
   * Not read from the reply by parseJson, so it keeps the constructor's 0.
   */
  public int potNum;

  /**
   * For a reply with errorCode 0, childArticleNum 2, tongyanSum 30 and no potList key, the two
   * counts are set and both vectors are created empty. Then getJSONArray throws, and the caller
   * gets the counts with two empty lists.
   */
  public static QueryOtherArticleListRspInfo parseJson(String content) {
    QueryOtherArticleListRspInfo rspInfo = new QueryOtherArticleListRspInfo();
    
      try {
        JSONObject jsonObjParam = getParamObj(content);
        
        if(jsonObjParam != null) {
          rspInfo.errorCode = getErrorCode(jsonObjParam);
          rspInfo.message = getMessage(jsonObjParam);
          // Non-zero codes skip the payload, leaving childArticleList and potList null and both
          // counts at 0.
          if(rspInfo.errorCode == 0) {
        	  
        	  // getInt accepts numbers or numeric strings; a missing or non-numeric value throws
        	  // into the catch before any list is created.
        	  rspInfo.childArticleNum=(jsonObjParam.getInt(PARAM_NAME_childArticleNum));
        	  
        	  rspInfo.tongyanSum=(jsonObjParam.getInt(PARAM_NAME_tongyanSum));
        	  
        	  rspInfo.childArticleList = new Vector<QueryArticle>();
        	  rspInfo.potList = new Vector<Pot>();
        	  JSONArray jsonArrayChild = jsonObjParam.getJSONArray(PARAM_NAME_childArticleList);
              JSONArray jsonArrayPot = jsonObjParam.getJSONArray(PARAM_NAME_potList);
              // Reads sixteen string fields per element, the same set QueryArticleListRspInfo
              // reads, fetching the element again for each field. A missing key aborts the parse,
              // keeps the articles added so far, and leaves potList empty.
              for(int j=0;j<jsonArrayChild.length();j++){
            	  QueryArticle ca=new QueryArticle();
            	  ca.picUrl=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_picUrl));
            	  ca.articleContent=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_articleContent));
            	  ca.headImgUrl=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_headImgUrl));
            	  ca.nickName=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_nickName));
            	  ca.rewardTimes=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_rewardTimes));
            	  ca.collectTimes=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_collectTimes));
            	  ca.collectFlag=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_collectFlag));
            	  ca.discussTimes=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_discussTimes));
            	  ca.voiceId=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_voiceId));
            	  ca.voiceUrl=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_voiceUrl));
            	  ca.createTime=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_createTime));
            	  ca.playTimes=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_playTimes));
            	  ca.articleId=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_articleId));
            	  ca.themeId=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_themeId));
            	  ca.activityName=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_activityName));
            	  ca.articleType=(jsonArrayChild.getJSONObject(j).getString(PARAM_NAME_articleType));
            	  
            	  rspInfo.childArticleList.add(ca);
              }
              // Each pot entry needs headImgUrl, nickName and ageDesc. It reuses the article key
              // constants where the names match.
              for(int i=0;i<jsonArrayPot.length();i++){
            	  Pot pot=new Pot();
            	  pot.headImgUrl=(jsonArrayPot.getJSONObject(i).getString(PARAM_NAME_headImgUrl));
            	  pot.nickName=(jsonArrayPot.getJSONObject(i).getString(PARAM_NAME_nickName));
            	  pot.ageDesc=(jsonArrayPot.getJSONObject(i).getString(PARAM_NAME_ageDesc));
            	  rspInfo.potList.add(pot);
              }
          }
        
        
    }   
      }catch(Exception e){
    	  CommonLog.logHttpError(e.getMessage());  
      }
      return rspInfo;
  }
  
  
}
