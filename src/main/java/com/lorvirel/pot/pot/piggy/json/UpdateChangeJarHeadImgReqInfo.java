/*
 * Builds the updateChangeJarHeadImg request string from a viewId and a headImg value, putting both
 * into a param object that putJson wraps with the method name.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChangeJarHeadImgReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "updateChangeJarHeadImg";

    public static final String PARAM_NAME_viewId = "viewId";
    public static final String PARAM_NAME_headImg = "headImg";
    public String viewId;
    public String headImg;

    /**
     * The second argument is stored as headImg and sent exactly as given; no encoding happens
     * here.
     */
    public UpdateChangeJarHeadImgReqInfo(String viewId, String imgconent) {
        this.viewId = viewId;
        this.headImg = imgconent;
    }

    public static String getJson(Context context, UpdateChangeJarHeadImgReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            // org.json drops a key whose value is null, so a null viewId or headImg leaves that
            // key out of the request.
            param.put(PARAM_NAME_viewId, reqinfo.viewId);
            param.put(PARAM_NAME_headImg, reqinfo.headImg);
            putJson(context, jsonO, 4, METHOD_NAME, param);
            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }
}
