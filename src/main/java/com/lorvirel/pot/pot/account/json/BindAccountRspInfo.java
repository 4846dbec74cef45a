/*
 * Parses the bindAccount reply into errorCode, message and, on success, a list of LoginType
 * entries. parseJson reads the param object and builds loginTypeList from the array only when
 * errorCode is 0 and the loginType key is present and not null. In every other case the list stays
 * null.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.LoginType;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 绑定或解绑手机号
 * Project: POT
 */

public class BindAccountRspInfo extends JsonRspInfo {

    /**
     * JSON keys differ from the LoginType fields they fill: loginName feeds loginType and nickName
     * feeds userName.
     */
    public static final String PARAM_loginTypeList = "loginType";
    public static final String PARAM_loginType = "loginName";
    public static final String PARAM_loginDesc = "loginDesc";
    public static final String PARAM_userName = "nickName";
    public static final String PARAM_currType = "currType";

    public Vector<LoginType> loginTypeList = null;


    public static BindAccountRspInfo parseJson(String content) {
        BindAccountRspInfo rspInfo = new BindAccountRspInfo();

        try {
            JSONObject jsonObjParam = getParamObj(content);

            if (jsonObjParam != null) {

                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);

                if (rspInfo.errorCode == 0) {

                    if (!jsonObjParam.isNull(PARAM_loginTypeList)) {
                        // An empty array yields an empty Vector rather than null, so callers can
                        // see either null or an empty list.
                        JSONArray jsonArrayloginTypeList = jsonObjParam.getJSONArray(PARAM_loginTypeList);
                        rspInfo.loginTypeList = new Vector<>();
                        for (int j = 0; j < jsonArrayloginTypeList.length(); j++) {

                            LoginType loginType = new LoginType();
                            // getString throws if a key is missing, and the catch then returns the
                            // list with only the entries already added; three items where the
                            // second lacks currType leave one entry.
                            loginType.loginType = jsonArrayloginTypeList.getJSONObject(j).getString(PARAM_loginType);
                            loginType.loginDesc = jsonArrayloginTypeList.getJSONObject(j).getString(PARAM_loginDesc);
                            loginType.userName = jsonArrayloginTypeList.getJSONObject(j).getString(PARAM_userName);
                            loginType.currType = jsonArrayloginTypeList.getJSONObject(j).getString(PARAM_currType);
                            rspInfo.loginTypeList.add(loginType);
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }

}
