/*
 * Builds the JSON request text for the getThemeList call, which carries no parameters: an empty
 * param object goes with the method name to the shared putJson helper.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeListReqInfo extends JsonReqInfo {

    public final static String METHOD_NAME = "getThemeList";

    public GetThemeListReqInfo() {

    }

    /**
     * A JSONException from building the request is rethrown as an unchecked RuntimeException.
     */
    public static String getJson(Context context, GetThemeListReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            putJson(context, jsonO, 4,
                    GetThemeListReqInfo.METHOD_NAME, param);

            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
