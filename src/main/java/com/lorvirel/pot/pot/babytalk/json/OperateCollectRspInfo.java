/*
 * Parses the operateCollect reply into errorCode and message only, after logging the raw content
 * at error level.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class OperateCollectRspInfo extends JsonRspInfo {
  public static OperateCollectRspInfo parseJson(String content) {
       
    Log.e("OperateCollectRspInfo", content);
	  
	
	  
    // Created before the try, so a logged failure still returns an object with the default
    // errorCode and message.
    OperateCollectRspInfo rspInfo = new OperateCollectRspInfo();
    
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
