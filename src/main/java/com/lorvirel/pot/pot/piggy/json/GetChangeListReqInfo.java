/*
 * Builds a getChangeList request. The four string fields given to the constructor are copied into
 * a param object under their keys, and putJson receives that object with the method name and the
 * outer object, whose string form is returned.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChangeListReqInfo extends JsonReqInfo {
	
	public static final String METHOD_NAME = "getChangeList";
	
	public  String viewId;   //植物列表{0,1}  专属列表{1} 明细编号
	public  String operateType;  //查询类型  专属列表查询使用{0,1}  不传查询全部
	public  String logDate;  //流水日期
	public  String rowNum;   //查询条数
	
	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_operateType = "operateType";
	public static final String PARAM_NAME_logDate = "logDate";
	public static final String PARAM_NAME_rowNum = "rowNum";
		
	public GetChangeListReqInfo(String viewId, String operateType, String logDate, String rowNum) {
		super();
		this.viewId = viewId;
		this.operateType = operateType;
		this.logDate = logDate;
		this.rowNum  = rowNum;
	}
	
	public static String getJson(Context context, GetChangeListReqInfo reqinfo) {
		try{	
			JSONObject jsonO = new JSONObject();
			JSONObject  param= new JSONObject();
			// JSONObject.put with a null value removes the key, so any field left null is simply
			// omitted from the request, for example operateType when every type is wanted.
			param.put(PARAM_NAME_viewId,reqinfo.viewId);
			param.put(PARAM_NAME_operateType, reqinfo.operateType);
			param.put(PARAM_NAME_logDate, reqinfo.logDate);
			param.put(PARAM_NAME_rowNum, reqinfo.rowNum);
			
			//先定义一个JSONObject 对象，把要传递的参数一起放进 param这个JSONObject里面
			putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors are rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}

}
