/*
 * Builds the JSON request body for getMessageNum, which sends no parameters. getJson creates an
 * empty param object and hands it, with the method name, to the inherited putJson. A JSONException
 * is rethrown unchecked, so the empty starting string is never returned.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获得消息通知
 * Project: POT
 */

public class GetMessageNumReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "getMessageNum";

    public static final String PARAM_NAME_ADAP_OBJ = "APAP_OBJ";

    public static final int APAP_OBJ_TYPE_BBCQG = 2;

    public static String getJson(Context context, GetMessageNumReqInfo reqinfo) {
        String jsonStr = "";

        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            putJson(context, jsonO, 4, METHOD_NAME, param);

            jsonStr = jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }

        return jsonStr;
    }



}
