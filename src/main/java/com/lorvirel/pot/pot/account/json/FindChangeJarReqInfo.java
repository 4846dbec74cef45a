/*
 * Builds a JSON request carrying a user's name, ID type, sex code, birthday and ID number under
 * the method name getUserInfoTest. Instances come from either constructor. The static getJson
 * copies the five fields into a param object, which the inherited putJson wraps with the method
 * name.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FindChangeJarReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "getUserInfoTest";

    public static final String PARAM_NAME_userName = "userName";
    public static final String PARAM_NAME_idType = "idType";
    public static final String PARAM_NAME_sexCode = "sexCode";
    public static final String PARAM_NAME_birthday = "birthday";
    public static final String PARAM_NAME_idNo = "idNo";

    public String userName;
    // 证件类型
    public String idType;
    // 0:女  1：男
    public String sexCode;
    // 出生日期 eg.20170808
    public String birthday;
    // 证件号码
    public String idNo;


    /**
     * Leaves all five fields null, so getJson sends an empty param unless they are set afterwards,
     * since org.json drops null values.
     */
    public FindChangeJarReqInfo (){

    };

    public FindChangeJarReqInfo(String userName
            ,String idType
            ,String sexCode
            ,String birthday
            ,String idNo) {
        this.userName = userName;
        this.idType = idType;
        this.sexCode = sexCode;
        this.birthday = birthday;
        this.idNo = idNo;
    }

    public static String getJson(Context context, FindChangeJarReqInfo reqinfo) {
        String jsonStr = "";

        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_userName, reqinfo.userName);
            param.put(PARAM_NAME_idType, reqinfo.idType);
            param.put(PARAM_NAME_sexCode, reqinfo.sexCode);
            param.put(PARAM_NAME_birthday, reqinfo.birthday);
            param.put(PARAM_NAME_idNo, reqinfo.idNo);

            putJson(context, jsonO, 4, METHOD_NAME, param);

            jsonStr = jsonO.toString();
        } catch (JSONException ex) {
            // Wrapping JSONException means getJson either returns the built string or throws; it
            // never returns the empty default.
            throw new RuntimeException(ex);
        }

        return jsonStr;
    }



}
