/*
 * Builds the JSON request text for the getThemeInfo call from three string parameters:
 * operateType, pageNum and themeId. The constructor stores them, and getJson copies them into a
 * param object that putJson wraps with the method name.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeInfoReqInfo extends JsonReqInfo {

    public final static String METHOD_NAME = "getThemeInfo";

    public final static String PARAM_NAME_operateType = "operateType";

    public final static String PARAM_NAME_pageNum = "pageNum";

    public final static String PARAM_NAME_themeId = "themeId";

    public String operateType;

    public String pageNum;

    public String themeId;

    /**
     * All three arguments are Strings, so swapping their order still compiles but sends the values
     * under the wrong keys.
     */
    public GetThemeInfoReqInfo(String operateType, String pageNum,
            String themeId) {
        this.operateType = operateType;
        this.pageNum = pageNum;
        this.themeId = themeId;
    }

    /**
     * Serializes the request and rethrows a JSONException as RuntimeException. A null field is
     * left out of param because org.json drops null values on put. pageNum goes out as a string,
     * not a number.
     */
    public static String getJson(Context context, GetThemeInfoReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            param.put(GetThemeInfoReqInfo.PARAM_NAME_operateType,
                    reqinfo.operateType);

            param.put(GetThemeInfoReqInfo.PARAM_NAME_pageNum, reqinfo.pageNum);

            param.put(GetThemeInfoReqInfo.PARAM_NAME_themeId, reqinfo.themeId);
            putJson(context, jsonO, 4,
                    GetThemeInfoReqInfo.METHOD_NAME, param);

            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
