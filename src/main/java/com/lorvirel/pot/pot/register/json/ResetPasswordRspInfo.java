/*
 * Parses the reply to the password reset call into the inherited errorCode and message.
 */
package com.lorvirel.pot.pot.register.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class ResetPasswordRspInfo extends JsonRspInfo {

    public static ResetPasswordRspInfo parseJson(
            String content)
    {
        ResetPasswordRspInfo rspInfo = new ResetPasswordRspInfo();
        // Exceptions are logged and swallowed. When getParamObj returns null or parsing fails, the
        // returned object keeps its initial values.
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
