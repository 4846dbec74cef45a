/*
 * Builds the JSON request body for bindAccount, which binds or unbinds a mobile number. The
 * constructor captures the operation type, mobile, password, code and SMS code. The static getJson
 * copies them under their parameter names into a param object and passes it, with the method name,
 * to the inherited putJson.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 绑定或解绑手机号
 * Project: POT
 */

public class BindAccountReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "bindAccount";

    public static final String PARAM_NAME_operatype = "operatype";
    public static final String PARAM_NAME_mobile = "mobile";
    public static final String PARAM_NAME_password = "password";
    public static final String PARAM_NAME_code = "code";
    public static final String PARAM_NAME_smsCode = "smsCode";

    // 0:绑定, 1:解绑
    public String operatype;
    // 手机号
    public String mobile;
    // 明文密码
    public String password;
    // 验证码
    public String code;
    // 短信验证码
    public String smsCode;


    public BindAccountReqInfo(String operatype
            ,String mobile
            ,String password
            ,String code
            ,String smsCode) {
        this.operatype = operatype;
        this.mobile = mobile;
        this.password = password;
        this.code = code;
        this.smsCode = smsCode;
    }

    public static String getJson(Context context, BindAccountReqInfo reqinfo) {
        String jsonStr = "";

        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            // Null fields are dropped from param, because org.json removes a key when put receives
            // null; for example, an unbind with smsCode null sends no smsCode key.
            param.put(PARAM_NAME_operatype, reqinfo.operatype);
            param.put(PARAM_NAME_mobile, reqinfo.mobile);
            param.put(PARAM_NAME_password, reqinfo.password);
            param.put(PARAM_NAME_code, reqinfo.code);
            param.put(PARAM_NAME_smsCode, reqinfo.smsCode);

            putJson(context, jsonO, 4, METHOD_NAME, param);

            jsonStr = jsonO.toString();
        } catch (JSONException ex) {
            // JSONException is wrapped in RuntimeException, so the empty starting value of jsonStr
            // is never what a caller gets.
            throw new RuntimeException(ex);
        }

        return jsonStr;
    }



}
