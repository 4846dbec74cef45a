/*
 * Builds the queryArticleList request body, which carries a page number and a query type, both as
 * strings. getJson nests them in a parameter object and passes it with the method name to putJson.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryArticleListReqInfo extends JsonReqInfo{
  //获取文章列表
  public static final String METHOD_NAME = "queryArticleList";
  //页码
  public static final String PARAM_NAME_pageNum = "pageNum";
  //查询类型
  public static final String PARAM_NAME_operateType = "operateType";

  public String pageNum;
  public String operateType;
  
  
  /**
   * The argument order is page number first, then type. Both are strings, so swapping them at a
   * call site compiles and sends each value under the other key.
   */
  public QueryArticleListReqInfo(String pageNum, String operateType) {
    
    super();
    this.operateType = operateType;
    this.pageNum = pageNum;
    
  }
  public static String getJson(Context context, QueryArticleListReqInfo reqinfo) {
    try {
      JSONObject jstOut = new JSONObject();
      
      JSONObject jstInParam = new JSONObject();
      
      
      jstInParam.put(QueryArticleListReqInfo.PARAM_NAME_pageNum, reqinfo.pageNum);
      
      jstInParam.put(QueryArticleListReqInfo.PARAM_NAME_operateType, reqinfo.operateType);
      
      putJson(context, jstOut, 4, QueryArticleListReqInfo.METHOD_NAME, jstInParam);
      
       return jstOut.toString();
      
      } catch (JSONException e) {
      throw new RuntimeException(e);
      }
      
    }
  }
