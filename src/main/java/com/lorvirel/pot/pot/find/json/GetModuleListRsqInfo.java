/*
 * Parses the module list response into Module entries. parseJson reads errorCode and message with
 * the inherited helpers, then uses the presence of moduleNum to decide whether moduleList is read.
 * Each array element becomes one Module through JsonUtil.getJsonString. Exceptions are caught and
 * logged, and the object is returned anyway.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.Module;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetModuleListRsqInfo  extends JsonRspInfo {
	public static final String PARAM_NAME_moduleNum = "moduleNum";
	public static final String PARAM_NAME_moduleId = "moduleId";
	public static final String PARAM_NAME_moduleName = "moduleName";
	public static final String PARAM_NAME_moduleDesc = "moduleDesc";
	public static final String PARAM_NAME_moduleChildType = "moduleChildType";
	public static final String PARAM_NAME_showIcon = "showIcon";
	public static final String PARAM_NAME_orderSeat = "orderSeat";
	public static final String PARAM_NAME_linkUrl = "linkUrl";
	public static final String PARAM_NAME_moduleList = "moduleList";
	
	public String moduleNum;
	/**
	 * Null when moduleNum is absent, when moduleList is empty, or when parsing throws, because it
	 * is assigned only after every element is read.
	 */
	public  ArrayList<Module> moduleList = null;
	
	public static GetModuleListRsqInfo parseJson(String jsonStr){ 
		GetModuleListRsqInfo rspInfo = new GetModuleListRsqInfo();
		try {		
			JSONObject jsonObjParam = getParamObj(jsonStr); 
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam); 
				rspInfo.message = getMessage(jsonObjParam); 		 
				// The moduleNum key decides whether moduleList is read at all. When moduleNum is
				// present, moduleList must be present too, or getJSONArray throws and the list
				// stays null.
				if (jsonObjParam.isNull(PARAM_NAME_moduleNum)) {
					rspInfo.moduleNum = null; 
				}
				else{
					JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_moduleList); 
					ArrayList<Module> moduleList=new ArrayList<Module>();					
					if(jsonArray.length()>0){
						for (int i = 0; i < jsonArray.length(); i++) {
							Module module=new Module();
							// Every field is kept as a string, including orderSeat, and the list
							// keeps the server's order with no sorting.
							module.setModuleId(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_moduleId));
							module.setModuleName(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_moduleName));
							module.setModuleDesc(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_moduleDesc));
							module.setModuleChildType(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_moduleChildType));
							module.setShowIcon(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_showIcon));
							module.setOrderSeat(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_orderSeat));
							module.setLinkUrl(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_linkUrl));
							moduleList.add(module);
						}
						rspInfo.moduleList = moduleList;
					}
					else
						rspInfo.moduleList = null; 
					
				}
				
			}
		}
		catch (Exception e) { 
			// Only the message is logged; the exception is swallowed and the partial result is
			// returned.
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
	}
}
