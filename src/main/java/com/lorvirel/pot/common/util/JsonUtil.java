/*
 * Reads a string or int field from a JSONObject, returning null or 0 when the key is missing or
 * holds JSON null.
 */
package com.lorvirel.pot.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    
    public static String getJsonString(JSONObject jsonObject, String key) {
        String value = null;
        // A JSONException from the getter is printed, and the default stays in value.
        try {
            if (jsonObject.isNull(key)) {
                value = null;
            } else {
                value = jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getJsonInt(JSONObject jsonObject, String key) {
        int value = 0;
        try {
            if (jsonObject.isNull(key)) {
                value = 0;
            } else {
                value = jsonObject.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
