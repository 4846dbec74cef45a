/*
 * Reads a getApplyFeeDetail reply: getParamObj extracts the parameter object, the error code and
 * message come from it, and accountDetailId and luckAmount are read only when that code is 0.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;

import org.json.JSONObject;

public class GetApplyFeeDetailRspInfo  extends JsonRspInfo{
	public static final String PARAM_NAME_accountDetailId = "accountDetailId";
	public static final String PARAM_NAME_luckAmount = "luckAmount";
	
	public String accountDetailId; //红包原始请求编码
	public String luckAmount;      //分配给该次请求的红包金额
		
	public static GetApplyFeeDetailRspInfo parseJson(String content) {
		GetApplyFeeDetailRspInfo rspInfo = new GetApplyFeeDetailRspInfo();
		JSONObject jsonObjParam;
		
		try {
			jsonObjParam = JsonRspInfo.getParamObj(content);
			
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				
				if(rspInfo.errorCode == 0){
					rspInfo.accountDetailId = jsonObjParam.getString(PARAM_NAME_accountDetailId);
					rspInfo.luckAmount = jsonObjParam.getString(PARAM_NAME_luckAmount);
				}
			}
		} catch (Exception e) {
			// Any parse failure is printed and swallowed, so the returned object may have only
			// some fields set; a nonzero code leaves both strings null.
			e.printStackTrace();
		}

		return rspInfo;
	}
}
