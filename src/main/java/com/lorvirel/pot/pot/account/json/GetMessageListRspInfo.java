/*
 * Parses the getMessageList reply into errorCode, message and a list of MessageType entries, one
 * per element of the messageTypeList array. Each entry takes five string keys through MessageType
 * setters. Parse errors are caught and logged, so parseJson returns an object instead of throwing.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 消息列表接口
 * Project: POT
 */

public class GetMessageListRspInfo extends JsonRspInfo {

    public static final String PARAM_NAME_noReadMessageNum = "noReadMessageNum";
    public static final String PARAM_NAME_msgType = "msgType";
    public static final String PARAM_NAME_createDate = "createDate";
    public static final String PARAM_NAME_typeDesc = "typeDesc";
    public static final String PARAM_NAME_msgTitle = "msgTitle";
    public static final String PARAM_NAME_messageTypeList = "messageTypeList";


    public List<MessageType> messageTypeList = null;


    public static GetMessageListRspInfo parseJson(String content){
        GetMessageListRspInfo  rspInfo = new GetMessageListRspInfo();

        try
        {
            JSONObject jsonObjParam = getParamObj(content);

            if(jsonObjParam != null)	 {
                rspInfo.errorCode = getErrorCode(jsonObjParam);
                rspInfo.message = getMessage(jsonObjParam);
                // The array is fetched before errorCode is checked, so a reply without
                // messageTypeList throws here; the catch keeps errorCode and message but leaves
                // the list null.
                JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_messageTypeList);

                // The list is created only for errorCode 0 and a non-empty array, so an empty
                // array gives null, not an empty list.
                if(rspInfo.errorCode == 0 && jsonArray.length()>0) {

                    rspInfo.messageTypeList = new ArrayList<MessageType>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        MessageType messageType = new MessageType();

                        // A missing key in any element throws, and entries added before it stay;
                        // if the third element lacks createDate, the list holds two.
                        messageType.setNoReadMessageNum(jsonArray.getJSONObject(i).getString(PARAM_NAME_noReadMessageNum));
                        messageType.setMsgType(jsonArray.getJSONObject(i).getString(PARAM_NAME_msgType));
                        messageType.setCreateDate(jsonArray.getJSONObject(i).getString(PARAM_NAME_createDate));
                        messageType.setTypeDesc(jsonArray.getJSONObject(i).getString(PARAM_NAME_typeDesc));
                        messageType.setMsgTitle(jsonArray.getJSONObject(i).getString(PARAM_NAME_msgTitle));
                        rspInfo.messageTypeList.add(messageType);
                    }
                }

            }
        }
        catch(Exception e) {
            CommonLog.logHttpError(e.getMessage());
        }

        return rspInfo;
    }

}
