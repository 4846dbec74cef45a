/*
 * Parses the reply to the mobile-exists check into the inherited errorCode and message, plus a
 * flag string taken from the param object.
 */
package com.lorvirel.pot.pot.register.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;

import org.json.JSONObject;

public class CheckMobileIsExistRspInfo extends JsonRspInfo {

    public static final String PARAM_NAME_flag="flag";
    
    /**
     * Stays null when getParamObj returns null or an exception is thrown before the flag is read;
     * otherwise it is always set.
     */
    public String flag=null;

    public static CheckMobileIsExistRspInfo parseJson(
            String content)
    {
        CheckMobileIsExistRspInfo rspInfo = new CheckMobileIsExistRspInfo();
        try {
            JSONObject jsonObjParam = getParamObj(content);
            if(jsonObjParam != null){
                rspInfo. errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
                // isNull is true both for a missing key and for JSON null, so either case becomes
                // "0". Any other value is read with getString, which turns a number such as 1 into
                // "1".
                if(jsonObjParam.isNull(PARAM_NAME_flag)){
                    rspInfo. flag = "0";
                }else{
                    rspInfo.flag = jsonObjParam.getString(PARAM_NAME_flag);
                }
            }
        }catch(Exception  ex) {
            CommonLog.logHttpError(ex.getMessage());
        }
        return rspInfo;
    }

}
