/*
 * Parses the rewardPigPoint reply into errorCode and message only. A null parameter object or a
 * thrown exception leaves the JsonRspInfo defaults, the exception is logged, and the object is
 * returned either way.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class RewardPigPointRspInfo extends JsonRspInfo {
  public static RewardPigPointRspInfo parseJson(String content) {
       RewardPigPointRspInfo rspInfo = new RewardPigPointRspInfo();
    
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
