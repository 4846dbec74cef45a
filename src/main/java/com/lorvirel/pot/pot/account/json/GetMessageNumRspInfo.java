/*
 * Turns a JSON response string into per-type message summaries. parseJson unwraps the parameter
 * object with getParamObj and copies errorCode and message. When errorCode is 0, it builds one
 * MessageType per entry of messageTypeList. Parsing errors are logged, not thrown, so callers get
 * an object back and must check errorCode and a possibly null list.
 */
package com.lorvirel.pot.pot.account.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.MessageType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取消息个数
 */
public class GetMessageNumRspInfo extends JsonRspInfo {
	public static final String PARAM_NAME_noReadMessageNum = "noReadMessageNum"; //未读消息个数
	public static final String PARAM_NAME_createDate = "createDate"; //创建时间
	public static final String PARAM_NAME_messageTypeList = "messageTypeList";
	public static final String PARAM_NAME_typeDesc = "typeDesc"; //类型描述
	public static final String PARAM_NAME_msgTitle = "msgTitle"; //消息标题
	public static final String PARAM_NAME_msgType = "msgType"; //消息类型
	public static final String PARAM_NAME_pageUrl = "pageUrl"; //跳转页面url
	public static final String PARAM_NAME_showIcon = "showIcon"; //显示图标
	/**
	 * Stays null unless errorCode is 0 and the array has at least one entry.
	 */
	public ArrayList<MessageType> messageTypeList = null;
	public GetMessageNumRspInfo() {
	}
	public static GetMessageNumRspInfo parseJson(String content)  {
		GetMessageNumRspInfo rspInfo = new GetMessageNumRspInfo();
		try {
			JSONObject jsonObjParam;
			jsonObjParam = getParamObj(content);
			if (jsonObjParam == null) {
				return rspInfo;
			}
			rspInfo.errorCode = getErrorCode(jsonObjParam);
			rspInfo.message = getMessage(jsonObjParam);
			// getJSONArray throws when the key is absent, even for an error response; the catch
			// then returns rspInfo with errorCode and message already filled.
			JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_messageTypeList);
			if(rspInfo.errorCode == 0 && jsonArray.length()>0) {
				rspInfo.messageTypeList = new ArrayList<MessageType>();
				for(int i = 0;i<jsonArray.length();i++){
					MessageType messageType = new MessageType();
					// Each getString throws if its key is missing, which stops the loop and keeps
					// only the entries added so far; for example, a bad third entry leaves a
					// two-item list.
					messageType.setNoReadMessageNum(jsonArray.getJSONObject(i).getString(PARAM_NAME_noReadMessageNum));
					messageType.setMsgType(jsonArray.getJSONObject(i).getString(PARAM_NAME_msgType));
					messageType.setCreateDate(jsonArray.getJSONObject(i).getString(PARAM_NAME_createDate));
					messageType.setTypeDesc(jsonArray.getJSONObject(i).getString(PARAM_NAME_typeDesc));
					messageType.setMsgTitle(jsonArray.getJSONObject(i).getString(PARAM_NAME_msgTitle));
					messageType.setPageUrl(jsonArray.getJSONObject(i).getString(PARAM_NAME_pageUrl));
					messageType.setShowIcon(jsonArray.getJSONObject(i).getString(PARAM_NAME_showIcon));
					rspInfo.messageTypeList.add(messageType);
				}
			}
			return rspInfo;
			
		} catch (Exception e) {
			CommonLog.logHttpError(e.getMessage());
		}
		
		return rspInfo;
	}
}
