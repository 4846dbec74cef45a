/*
 * Builds the JSON request body for getMessageList with a message type and paging values. The int
 * constructor turns page size and page number into strings. The static getJson puts the three
 * values into param and passes it, with the method name, to the inherited putJson.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 消息列表接口
 * Project: POT
 */

public class GetMessageListReqInfo extends JsonReqInfo {

    public static final String METHOD_NAME = "getMessageList";

    public static final String PARAM_NAME_userId = "userId";
    public static final String PARAM_NAME_msgType = "msgType";
    public static final String PARAM_NAME_pageSize = "pageSize";
    public static final String PARAM_NAME_pageNo = "pageNo";

    // 消息类型
    public String msgType;
    // 页面大小
    public String pageSize;
    // 页码
    public String pageNo;


    /**
     * With this constructor all three fields are null, and getJson sends an empty param because
     * org.json omits null values.
     */
    public GetMessageListReqInfo(){

    };
    /**
     * Page values are stored as decimal strings, so pageSize 20 and pageNo 1 are sent as "20" and
     * "1".
     */
    public GetMessageListReqInfo(String msgType
            ,int pageSize
            ,int pageNo) {
        this.msgType = msgType;
        this.pageSize = String.valueOf(pageSize);
        this.pageNo = String.valueOf(pageNo);
    }

    public static String getJson(Context context, GetMessageListReqInfo reqinfo) {
        String jsonStr = "";

        try {
            JSONObject jsonO = new JSONObject();

            JSONObject param = new JSONObject();

            param.put(PARAM_NAME_msgType, reqinfo.msgType);
            param.put(PARAM_NAME_pageSize, reqinfo.pageSize);
            param.put(PARAM_NAME_pageNo, reqinfo.pageNo);


            putJson(context, jsonO, 4, METHOD_NAME, param);

            jsonStr = jsonO.toString();
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }

        return jsonStr;
    }



}
