/*
 * Reads errorCode and message from an updateSavingPlan response; no other fields are parsed.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class UpdateSavingPlanRspInfo extends JsonRspInfo {

    public static UpdateSavingPlanRspInfo parseJson(String rsp) {
        UpdateSavingPlanRspInfo rspInfo = new UpdateSavingPlanRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(rsp);

            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
            }
        } catch (Exception e) {
            // Only the exception message reaches the log, and the object is still returned with
            // whatever fields were set before the failure.
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }

}
