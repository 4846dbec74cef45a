/*
 * Builds the JSON request that resets a password from a mobile number, a new password and an SMS
 * code. getJson puts these into param, and putJson wraps param with METHOD_NAME.
 */
package com.lorvirel.pot.pot.register.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordReqInfo extends JsonReqInfo {
    public static final String METHOD_NAME="resetPassword";
    
    public static final String PARAM_NAME_mobile="mobile";
    public static final String PARAM_NAME_password="password";
    public static final String PARAM_NAME_smsCode="smsCode";

    public String mobile;
    public String password;
    public String smsCode;

    public ResetPasswordReqInfo(String mobile, String password, String smsCode) {
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
    }

    /**
     * Only putJson writes to jsonO. A null field is dropped from param by org.json's put, and a
     * JSONException becomes a RuntimeException.
     */
    public static String getJson(Context context, ResetPasswordReqInfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_mobile,reqinfo.mobile);
            param.put(PARAM_NAME_password,reqinfo.password);
            param.put(PARAM_NAME_smsCode,reqinfo.smsCode);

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
