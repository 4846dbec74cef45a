/*
 * Builds the rewardPigPoint request body from an article id, a point count, a reward type and a
 * message, all as strings. getJson puts the four into a parameter object and passes it with the
 * method name to the inherited putJson, which fills the outer object returned as text.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardPigPointReqInfo extends JsonReqInfo{
  public static final String METHOD_NAME = "rewardPigPoint";
  //文章ID
  public static final String PARAM_NAME_articleId = "articleId";
  //留言内容
  public static final String PARAM_NAME_content = "content";
  //投入粉象币数
  public static final String PARAM_NAME_pigpointNum = "pigpointNum";
  //打赏类型
  public static final String PARAM_NAME_rewardType = "rewardType";

  public String articleId;
  public String rewardType;
  public String pigpointNum;
  public String content;
  
  /**
   * Parameters arrive as id, count, type, content, while getJson writes id, content, count, type.
   * The order of puts does not matter because each goes under its own key, but call sites must
   * follow the constructor's order, since all four are strings.
   */
  public RewardPigPointReqInfo(String articleId, String pigpointNum, String rewardType, String content) {
    
    super();
    this.articleId = articleId;
    this.pigpointNum = pigpointNum;
    this.content = content;
    this.rewardType = rewardType;
    
  }
  public static String getJson(Context context, RewardPigPointReqInfo reqinfo) {
    try {
      JSONObject jstOut = new JSONObject();
      
      JSONObject jstInParam = new JSONObject();
      
      jstInParam.put(RewardPigPointReqInfo.PARAM_NAME_articleId, reqinfo.articleId);
      
      jstInParam.put(RewardPigPointReqInfo.PARAM_NAME_content, reqinfo.content);
      
      // pigpointNum is sent as a JSON string, not a number, because the field is a String.
      jstInParam.put(RewardPigPointReqInfo.PARAM_NAME_pigpointNum, reqinfo.pigpointNum);
      
      jstInParam.put(RewardPigPointReqInfo.PARAM_NAME_rewardType, reqinfo.rewardType);
      
      putJson(context, jstOut, 4, RewardPigPointReqInfo.METHOD_NAME, jstInParam);
      
       return jstOut.toString();
      
      } catch (JSONException e) {
      throw new RuntimeException(e);
      }
      
    }
  }
