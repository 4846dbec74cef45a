/*
 * Parses the reply to addShare into an object holding only errorCode and message.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

/**
 * Description: 添加分享事件
 * Project: POT
 */

public class AddShareRspInfo extends JsonRspInfo {

    public static AddShareRspInfo parseJson(String content){
        AddShareRspInfo  rspInfo = new AddShareRspInfo();

        try
        {
            JSONObject jsonObjParam = getParamObj(content);

            if(jsonObjParam != null)	 {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);

            }
        }
        catch(Exception e) {
            // Parse failures are logged rather than thrown, so the caller still gets an object
            // with default field values, just as when getParamObj yields null.
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }
}
