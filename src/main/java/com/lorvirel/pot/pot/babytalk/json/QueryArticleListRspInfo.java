/*
 * Turns the queryArticleList reply into a QueryArticleListRspInfo whose article field holds the
 * totals and a list of child QueryArticle objects. parseJson first reads errorCode and message.
 * Only when errorCode is 0 does it read three integer totals from the top level and build one
 * QueryArticle per element of childArticleList, copying sixteen string fields from each. The
 * result lives in rspInfo.article; the class's own childArticleList and childArticleNum keep their
 * constructor values of null and 0.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.QueryArticle;
import com.umeng.common.message.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取文章接口
 *
 */
public class QueryArticleListRspInfo extends JsonRspInfo {
  //子文章集合
  public static final String PARAM_NAME_childArticleList = "childArticleList";
  //子文章数量
  public static final String PARAM_NAME_childArticleNum = "childArticleNum";
  //文章ID
  public static final String PARAM_NAME_articleId= "articleId";
  //图片地址
  public static final String PARAM_NAME_picUrl= "picUrl";
  //内容摘要
  public static final String PARAM_NAME_articleContent = "articleContent";
  //心宝头像地址
  public static final String PARAM_NAME_headImgUrl = "headImgUrl";
  //心宝昵称
  public static final String PARAM_NAME_nickName = "nickName";
  //已投通宝数
  public static final String PARAM_NAME_rewardTimes = "rewardTimes";
  //收藏状态
  public static final String PARAM_NAME_collectFlag = "collectFlag";
  //收藏次数
  public static final String PARAM_NAME_collectTimes = "collectTimes";
  //评论数
  public static final String PARAM_NAME_discussTimes = "discussTimes";
  //求听听ID
  public static final String PARAM_NAME_voiceId = "voiceId";
  //求听听地址
  public static final String PARAM_NAME_voiceUrl = "voiceUrl";
  //播放次数
  public static final String PARAM_NAME_playTimes = "playTimes";
  //活动名称
  public static final String PARAM_NAME_activityName = "activityName";
  //活动主题ID
  public static final String PARAM_NAME_themeId = "themeId";
  //文章类型
  public static final String PARAM_NAME_articleType = "articleType";
  //创建时间
  public static final String PARAM_NAME_createTime = "createTime";
  //共收藏多少次
  public static final String PARAM_NAME_collectSum = "collectSum";
  //收藏权益
  public static final String PARAM_NAME_tongyanSum = "tongyanSum";
  
  /**
   * Assigned only on a zero errorCode after every element has parsed. Otherwise it stays null, so
   * callers must check it before use.
   */
  public QueryArticle  article;
  
  public QueryArticleListRspInfo() {
    super();
    
    childArticleList = null;
    childArticleNum = 0;
   
  }
 //文章类
  public Vector<QueryArticle> childArticleList;
  public int childArticleNum;
  
  public static QueryArticleListRspInfo parseJson(String content) {
    // Logs the whole raw reply at error level before any parsing.
    Log.e("我的童言", content);
    QueryArticleListRspInfo rspInfo = new QueryArticleListRspInfo();

      try {
        JSONObject jstObjParam = getParamObj(content);
        
        
        if(jstObjParam != null) {
          rspInfo.errorCode = getErrorCode(jstObjParam);
          rspInfo.message = getMessage(jstObjParam);
          
          // Built before the errorCode check but attached only on the success path.
          QueryArticle article = new QueryArticle();
            
            if(rspInfo.errorCode == 0) {

            	// getInt throws when a key is missing or not numeric, which jumps to the catch
            	// with rspInfo.article still null. A numeric string such as "12" is accepted and
            	// read as 12.
            	article.tongyanSum = jstObjParam.getInt(QueryArticleListRspInfo.PARAM_NAME_tongyanSum);
            	article.collectSum = jstObjParam.getInt(QueryArticleListRspInfo.PARAM_NAME_collectSum);
              article.childArticleNum = jstObjParam.getInt(QueryArticleListRspInfo.PARAM_NAME_childArticleNum);
              
              article.childArticleList = new Vector<QueryArticle>();
              
              JSONArray jstArrayArticle = jstObjParam.getJSONArray(QueryArticleListRspInfo.PARAM_NAME_childArticleList);
            // Every element must carry all sixteen keys. If element 3 lacks voiceUrl, getString
            // throws, the catch logs it, and elements 0 to 2 are discarded along with article.
            // Numeric counts such as rewardTimes or playTimes come back as their string form.
            for(int i=0; i<jstArrayArticle.length();i++){
              QueryArticle arti = new QueryArticle();
              arti.articleId = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_articleId);
              arti.picUrl = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_picUrl);
              arti.articleContent = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_articleContent);
              arti.headImgUrl = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_headImgUrl);
              arti.nickName = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_nickName);
              arti.rewardTimes = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_rewardTimes);
              arti.collectTimes = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_collectTimes);
              arti.collectFlag = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_collectFlag);
              arti.discussTimes = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_discussTimes);
              arti.voiceId = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_voiceId);
              arti.voiceUrl = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_voiceUrl);
              arti.playTimes = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_playTimes);
              arti.createTime = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_createTime);
              arti.activityName = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_activityName);
              arti.themeId = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_themeId);
              arti.articleType = jstArrayArticle.getJSONObject(i).getString(QueryArticleListRspInfo.PARAM_NAME_articleType);
              
              article.childArticleList.add(arti);
              
            }
            
            // Stays inside the errorCode check, so a non-zero code returns errorCode and message
            // with article null.
            rspInfo.article = article;
            
         }
            
        }
      } catch(Exception e) {
        // Swallows every failure after logging its message, so the caller only sees it as a null
        // article.
        CommonLog.logHttpError(e.getMessage());  
      }

    
    return rspInfo;
  }

  
}
