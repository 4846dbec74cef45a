/*
 * Builds the JSON request that asks whether a mobile number is already registered. The mobile is
 * the single entry in param, which putJson wraps with METHOD_NAME.
 */
package com.lorvirel.pot.pot.register.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMobileIsExistReqInfo extends JsonReqInfo {
    public static final String METHOD_NAME="checkMobileIsExist";
    
    public static final String PARAM_NAME_mobile="mobile";

    public String mobile;

    public CheckMobileIsExistReqInfo(String mobile){
        this.mobile = mobile;
    }

    /**
     * Only putJson fills jsonO. A null mobile is dropped from param by org.json's put, and a
     * JSONException surfaces as a RuntimeException.
     */
    public static String getJson(Context context, CheckMobileIsExistReqInfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_mobile,reqinfo.mobile);

            putJson(context,jsonO,
                    4,
                    METHOD_NAME,
                    param);

            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
