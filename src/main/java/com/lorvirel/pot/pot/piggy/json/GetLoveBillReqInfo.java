/*
 * Builds a getLoveBill request from viewId and operType, putting both into a param object that
 * putJson receives with the method name and the outer object.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoveBillReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "getLoveBill";

	public  String viewId;   //查询类型  爱心账单详单为0，月度统计为1，年度统计为2
	public  String operType;  //操作方式  0表示查询下一页， 1表示查询上一页

	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_operType = "operType";

	/**
	 * Leaves both fields null, so getJson sends an empty param object because JSONObject.put
	 * removes a key whose value is null.
	 */
	public GetLoveBillReqInfo() {
		super();
	}

	public GetLoveBillReqInfo(String viewId, String operType) {
		super();
		this.viewId = viewId;
		this.operType = operType;
	}

	public static String getJson(Context context, GetLoveBillReqInfo reqinfo) {
		try{
			JSONObject jsonO = new JSONObject();
			JSONObject  param= new JSONObject();
			param.put(PARAM_NAME_viewId,reqinfo.viewId);
			param.put(PARAM_NAME_operType,reqinfo.operType);

			//先定义一个JSONObject 对象，把要传递的参数一起放进 param这个JSONObject里面
			putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors are rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}

}
