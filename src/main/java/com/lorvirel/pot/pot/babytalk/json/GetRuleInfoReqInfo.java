/*
 * Builds the JSON request text for the getRuleInfo call, passing the single themeId parameter
 * through the shared putJson helper.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRuleInfoReqInfo extends JsonReqInfo {

    public final static String METHOD_NAME = "getRuleInfo";

    public final static String PARAM_NAME_themeId = "themeId";

    public String themeId;

    public GetRuleInfoReqInfo(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Puts themeId into a param object and hands it with the method name to putJson, which fills
     * jsonO, then returns the serialized result. A JSONException surfaces as an unchecked
     * RuntimeException. A null themeId leaves the key out, because org.json's put removes a key
     * given a null value.
     */
    public static String getJson(Context context, GetRuleInfoReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            param.put(GetRuleInfoReqInfo.PARAM_NAME_themeId, reqinfo.themeId);

            putJson(context, jsonO, 4,
                    GetRuleInfoReqInfo.METHOD_NAME, param);

            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
