/*
 * Builds the JSON request string for the authentication call from a mobile number, a client name
 * and a client number. A caller creates an instance and passes it, with a Context, to the static
 * getJson. getJson copies the three fields into a param object and hands that object, with
 * METHOD_NAME, to the inherited putJson, which shapes the outer message.
 */
package com.lorvirel.pot.pot.register.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationReqInfo extends JsonReqInfo {
    public static final String METHOD_NAME="authentication";
    
    public static final String PARAM_NAME_mobile="mobile";
    public static final String PARAM_NAME_clientName="clientName";
    public static final String PARAM_NAME_clientNo="clientNo";

    public String mobile;
    public String clientName;
    public String clientNo;

    public AuthenticationReqInfo(String mobile, String clientName, String clientNo) {
        this.mobile = mobile;
        this.clientName = clientName;
        this.clientNo = clientNo;
    }

    /**
     * Only putJson writes to jsonO, so the returned text holds whatever it adds. A JSONException
     * is rethrown unchecked, so callers need no try block.
     */
    public static String getJson(Context context, AuthenticationReqInfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            // With Android's org.json, put with a null value removes the key, so a null field is
            // left out of param rather than sent as JSON null.
            param.put(PARAM_NAME_mobile,reqinfo.mobile);
            param.put(PARAM_NAME_clientName,reqinfo.clientName);
            param.put(PARAM_NAME_clientNo,reqinfo.clientNo);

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
