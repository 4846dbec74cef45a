/*
 * Parses the listenVoice reply, keeping only errorCode and message. A null parameter object or any
 * exception leaves the defaults from JsonRspInfo, the failure is logged, and the created object is
 * returned either way.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class ListenVoiceRspInfo extends JsonRspInfo {
  public static ListenVoiceRspInfo parseJson(String content) {
       ListenVoiceRspInfo rspInfo = new ListenVoiceRspInfo();
    
      try {
        JSONObject jstObjParam = getParamObj(content);
        
        
        if(jstObjParam != null) {
          rspInfo.errorCode = getErrorCode(jstObjParam);
          rspInfo.message = getMessage(jstObjParam);
          
       }
      } catch(Exception e) {
        CommonLog.logHttpError(e.getMessage());  
      }

    
    return rspInfo;
  }
  
  
}
