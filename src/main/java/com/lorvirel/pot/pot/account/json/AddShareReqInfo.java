/*
 * Builds the JSON request body for the addShare call from four string fields. A caller fills an
 * instance through the constructor and passes it to the static getJson. getJson puts the fields
 * into a param object and hands that, with the method name, to the inherited putJson to form the
 * full request.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 添加分享事件
 * Project: POT
 */

public class AddShareReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "addShare";

    public static final String PARAM_NAME_eventId = "eventId";
    public static final String PARAM_NAME_bizType = "bizType";
    public static final String PARAM_NAME_bizKey = "bizKey";
    public static final String PARAM_NAME_shareType = "shareType";

    //事件id eventType1000
    public String eventId ;
    //来源---分享类型 0:诗华关怀 1:捐赠事件 2:其他
    public String bizType;
    // 分享类型对应的 捐赠事件传捐赠id
    public String bizKey;
    //eventType1001
    public String shareType;

    public AddShareReqInfo(String eventId
            ,String bizType
            ,String bizKey
            ,String shareType) {
        this.eventId = eventId;
        this.bizType = bizType;
        this.bizKey = bizKey;
        this.shareType = shareType;
    }



    public static String getJson(Context context, AddShareReqInfo reqinfo) {
        String jsonStr = "";

        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            // Any field that is null is left out of param, because org.json drops a key whose put
            // value is null.
            param.put(PARAM_NAME_eventId, reqinfo.eventId);
            param.put(PARAM_NAME_bizType, reqinfo.bizType);
            param.put(PARAM_NAME_bizKey, reqinfo.bizKey);
            param.put(PARAM_NAME_shareType, reqinfo.shareType);

            putJson(context, jsonO, 4, METHOD_NAME, param);

            jsonStr = jsonO.toString();
        } catch (JSONException ex) {
            // Wrapping the JSONException means getJson either returns the built string or throws;
            // the empty starting value of jsonStr is never returned.
            throw new RuntimeException(ex);
        }

        return jsonStr;
    }



}
