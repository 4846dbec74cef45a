/*
 * Parses the reply to a getRuleInfo call, keeping only the error code and message; no payload
 * fields are read.
 */
package com.lorvirel.pot.pot.babytalk.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class GetRuleInfoRspInfo extends JsonRspInfo {


    /**
     * If getParamObj returns null or any exception occurs, errorCode and message keep their
     * defaults. Exceptions are logged, never rethrown, and an object is always returned.
     */
    public static GetRuleInfoRspInfo parseJson(String content) {
        GetRuleInfoRspInfo rspInfo = new GetRuleInfoRspInfo();
        JSONObject jsonObj;
        try {
            jsonObj = getParamObj(content);
            if (null != jsonObj) {
                rspInfo.errorCode = getErrorCode(jsonObj);
                rspInfo.message = getMessage(jsonObj);
            }
        } catch (Exception e) {
            CommonLog.logHttpError(e.getMessage());
        }
        return rspInfo;
    }
}
