/*
 * Parses the reply to the register-by-mobile call into the inherited errorCode and message.
 */
package com.lorvirel.pot.pot.register.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class RegistUserByMobileRspInfo extends JsonRspInfo {

    public static RegistUserByMobileRspInfo parseJson(
            String content)
    {
        RegistUserByMobileRspInfo rspInfo = new RegistUserByMobileRspInfo();
        // If parsing throws or getParamObj returns null, the error is logged or skipped, and the
        // object keeps its initial errorCode and message.
        try {
            JSONObject jsonObjParam = getParamObj(content);
            if(jsonObjParam != null){
                rspInfo. errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
            }
        }catch(Exception  ex) {
            CommonLog.logHttpError(ex.getMessage());
        }
        return rspInfo;
    }

}
