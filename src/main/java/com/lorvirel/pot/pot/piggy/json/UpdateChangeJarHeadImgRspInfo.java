/*
 * Reads only errorCode and message from an updateChangeJarHeadImg response; there is no payload to
 * parse.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

public class UpdateChangeJarHeadImgRspInfo extends JsonRspInfo {
    public static UpdateChangeJarHeadImgRspInfo parseJson(String rsp) {
        UpdateChangeJarHeadImgRspInfo rspInfo = new UpdateChangeJarHeadImgRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(rsp);

            if (jsonObjParam != null) {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
            }
        } catch (Exception e) {
            // A parse failure is printed and swallowed, so the returned object keeps the values it
            // had when constructed.
            e.printStackTrace();
        }

        return rspInfo;
    }
}
