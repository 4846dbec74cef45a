/*
 * Builds the updateSavingPlan request string, sending viewId and planAddMoney inside the param
 * object that putJson wraps with the method name.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateSavingPlanReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "updateSavingPlan";

    public static final String PARAM_NAME_viewId = "viewId";
    public static final String PARAM_NAME_planAddMoney = "planAddMoney";

    public String viewId;

    /**
     * 存钱计划增加金额
     */
    public String planAddMoney;


    /**
     * Leaves both fields null; unless they are set before getJson, both keys are left out because
     * org.json drops null values.
     */
    public UpdateSavingPlanReqInfo() {

    }

    public UpdateSavingPlanReqInfo(String viewId, String addMoney) {
        this.viewId = viewId;
        this.planAddMoney = addMoney;
    }

    public static String getJson(Context context, UpdateSavingPlanReqInfo reqinfo) {
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_viewId, reqinfo.viewId);
            // planAddMoney is sent as a string, exactly as the caller gave it; no number check or
            // formatting happens here.
            param.put(PARAM_NAME_planAddMoney, reqinfo.planAddMoney);

            putJson(context, jsonO, 4, METHOD_NAME, param);
            return jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
    }

}
