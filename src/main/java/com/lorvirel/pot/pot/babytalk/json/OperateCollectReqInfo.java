/*
 * Builds the request body for operateCollect from an article id and an operation type, both sent
 * as strings under the names in the constants. getJson puts them into a parameter object and hands
 * it, with the method name, to the inherited putJson, which fills the outer object.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateCollectReqInfo extends JsonReqInfo{
  public static final String METHOD_NAME = "operateCollect";
  //文章ID
    public static final String PARAM_NAME_articleId = "articleId";
  //操作类型
    public static final String PARAM_NAME_operateType = "operateType";

    public String articleId;
    public String operateType;
    
    public OperateCollectReqInfo(String articleId, String operateType) {
      
      super();
      this.articleId = articleId;
      this.operateType = operateType;
      
    }
    public static String getJson(Context context, OperateCollectReqInfo reqinfo) {
      try {
        JSONObject jstOut = new JSONObject();
        
        JSONObject jstInParam = new JSONObject();
        
        // org.json drops a key whose value is null, so a null field is sent as an absent key
        // rather than as a JSON null.
        jstInParam.put(OperateCollectReqInfo.PARAM_NAME_articleId, reqinfo.articleId);
        jstInParam.put(OperateCollectReqInfo.PARAM_NAME_operateType, reqinfo.operateType);
        
        putJson(context, jstOut, 4, OperateCollectReqInfo.METHOD_NAME, jstInParam);
        
         return jstOut.toString();
        
        } catch (JSONException e) {
        throw new RuntimeException(e);
        }
        
      }
    }
