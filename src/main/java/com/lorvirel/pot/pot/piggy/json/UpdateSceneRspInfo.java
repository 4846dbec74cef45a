/*
 * Reads errorCode and message from an updateScene response; the reply carries nothing else that
 * this class reads.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateSceneRspInfo extends JsonRspInfo {

    public static UpdateSceneRspInfo parseJson(String rsp) {
        UpdateSceneRspInfo rspInfo = new UpdateSceneRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(rsp);

            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
            }
        } catch (Exception e) {
            // Exceptions are only logged through CommonLog, never rethrown, so a caller must judge
            // success from errorCode.
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }

}
