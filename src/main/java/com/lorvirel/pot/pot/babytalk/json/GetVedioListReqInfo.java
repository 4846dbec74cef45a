/*
 * Builds the JSON request text for the getVedioList call, which sends no parameters: an empty
 * param object and the method name go to the shared putJson helper.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVedioListReqInfo extends JsonReqInfo {

    public final static String METHOD_NAME = "getVedioList";

    /**
     * Returns the serialized request and rethrows a JSONException as an unchecked
     * RuntimeException.
     */
    public static String getJson(Context context, GetVedioListReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            putJson(context, jsonO, 4,
                    GetVedioListReqInfo.METHOD_NAME, param);

            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
