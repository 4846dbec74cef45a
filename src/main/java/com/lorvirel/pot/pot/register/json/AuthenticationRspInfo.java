/*
 * Parses the reply to the authentication call into an object that holds only the inherited
 * errorCode and message, both read from the param object that getParamObj extracts.
 */
package com.lorvirel.pot.pot.register.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class AuthenticationRspInfo extends JsonRspInfo {

    public static AuthenticationRspInfo parseJson(
            String content)
    {
        AuthenticationRspInfo rspInfo = new AuthenticationRspInfo();
        // Every exception is logged and swallowed, so callers always get an object back. On
        // failure, or a null param, errorCode and message keep their initial values.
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
