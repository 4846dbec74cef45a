/*
 * Builds the JSON request body for the listenVoice call. The constructor stores the voice id, and
 * getJson nests it under voiceId in a parameter object that putJson wraps with the method name.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ListenVoiceReqInfo extends JsonReqInfo{
  public static final String METHOD_NAME = "listenVoice";
  //求听听的ID
  public static final String PARAM_NAME_voiceId = "voiceId";

  public String voiceId;
  
  public ListenVoiceReqInfo(String voiceId) {
    
    super();
    this.voiceId = voiceId;
    
  }
  /**
   * JSONException is rethrown unchecked, so callers need no try block.
   */
  public static String getJson(Context context, ListenVoiceReqInfo reqinfo) {
    try {
      JSONObject jstOut = new JSONObject();
      
      JSONObject jstInParam = new JSONObject();
      
      jstInParam.put(ListenVoiceReqInfo.PARAM_NAME_voiceId, reqinfo.voiceId);
      
      putJson(context, jstOut, 4, ListenVoiceReqInfo.METHOD_NAME, jstInParam);
      
       return jstOut.toString();
      
      } catch (JSONException e) {
      throw new RuntimeException(e);
      }
      
    }
  }
