/*
 * Builds the queryOtherArticleList request body. The other article id and a page number, both
 * strings, go into a parameter object that getJson hands with the method name to putJson.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOtherArticleListReqInfo extends JsonReqInfo{
  //获取TA人的童言
  public static final String METHOD_NAME = "queryOtherArticleList";
  //别人的文章ID
  public static final String PARAM_NAME_otherArticleId = "otherArticleId";
  //页码
  public static final String PARAM_NAME_pageNum = "pageNum";

  public String otherArticleId;
  public String pageNum;
  
  
  /**
   * Takes the page number first, although the fields and JSON keys list the article id first. Both
   * are strings, so a swapped call compiles and sends the values under the wrong keys.
   */
  public QueryOtherArticleListReqInfo(String pageNum, String otherArticleId) {
    
    super();
    this.otherArticleId = otherArticleId;
    this.pageNum = pageNum;
    
  }
  public static String getJson(Context context, QueryOtherArticleListReqInfo reqinfo) {
    try {
      JSONObject jstOut = new JSONObject();
      
      JSONObject jstInParam = new JSONObject();
      
      jstInParam.put(QueryOtherArticleListReqInfo.PARAM_NAME_otherArticleId, reqinfo.otherArticleId);
      jstInParam.put(QueryOtherArticleListReqInfo.PARAM_NAME_pageNum, reqinfo.pageNum);
      
      putJson(context, jstOut, 4, QueryOtherArticleListReqInfo.METHOD_NAME, jstInParam);
      
       return jstOut.toString();
      
      } catch (JSONException e) {
      throw new RuntimeException(e);
      }
      
    }
  }
