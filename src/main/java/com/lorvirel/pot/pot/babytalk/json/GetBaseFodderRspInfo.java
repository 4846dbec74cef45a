/*
 * Parses a getBaseFodder response into a two-level tree of Fodder objects. It first reads
 * errorCode and message, and only when errorCode is 0 does it read fodderNum and walk fodderList.
 * Each entry becomes a Fodder with id, name, url, content and type. Each also gets a child Vector
 * built the same way from that entry's fodderSubList. The finished tree is placed on
 * rspInfo.fodder.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.util.Log;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.Fodder;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBaseFodderRspInfo extends JsonRspInfo{

	public static final String PARAM_NAME_fodderChief = "fodderChief";
	public static final String PARAM_NAME_fodderNum = "fodderNum";
	public static final String PARAM_NAME_fodderId = "fodderId";
	public static final String PARAM_NAME_fodderName = "fodderName";
	public static final String PARAM_NAME_fodderUrl = "fodderUrl";
	public static final String PARAM_NAME_fodderContent = "fodderContent";
	public static final String PARAM_NAME_fodderType = "fodderType";
	public static final String PARAM_NAME_fodderSubNum = "fodderSubNum";
	public static final String PARAM_NAME_fodderSubList = "fodderSubList";
	public static final String PARAM_NAME_fodderList = "fodderList";
	
	public String fodderChief;
	public int fodderNum;//List的长度
	
	public String fodderId;
	public String fodderName;
	public String fodderContent;

	public String showType;
	public int fodderSubNum;
	public Vector<Fodder> fodderSubList;
	public Vector<Fodder> fodderList;
	public Fodder fodder;
	
	//json解析
	public static GetBaseFodderRspInfo parseJson(String content) {
		Log.e("GetBaseFodderRspInfo", content);
		GetBaseFodderRspInfo rspInfo = new GetBaseFodderRspInfo();
		try {
			JSONObject jsonObjParam = getParamObj(content);
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam);
				rspInfo.message = getMessage(jsonObjParam);
				
				// The tree is built in a local and assigned to rspInfo.fodder only after every
				// entry is read. Any missing key therefore leaves rspInfo.fodder null while
				// errorCode and message stay set.
				Fodder fodder = new Fodder();
				
				if(rspInfo.errorCode == 0){
					// Taken as sent and never checked against the length of fodderList; only that
					// array's length drives the loop.
					fodder.fodderNum = jsonObjParam.getInt(PARAM_NAME_fodderNum);
					fodder.fodderList = new Vector<Fodder>();
					JSONArray fodderListArray = jsonObjParam.getJSONArray(PARAM_NAME_fodderList);
					// Example: a fodderList of two entries, the first with three sub-entries and
					// the second with an empty fodderSubList, yields a fodder.fodderList of size
					// 2. Its elements hold sub-lists of size 3 and 0.
					for(int i=0;i<fodderListArray.length();i++){
						Fodder bf = new Fodder();
						bf.fodderId = fodderListArray.getJSONObject(i).getString(PARAM_NAME_fodderId);
						bf.fodderName= fodderListArray.getJSONObject(i).getString(PARAM_NAME_fodderName);
						bf.fodderUrl= fodderListArray.getJSONObject(i).getString(PARAM_NAME_fodderUrl);
						bf.fodderContent= fodderListArray.getJSONObject(i).getString(PARAM_NAME_fodderContent);
						bf.fodderType= fodderListArray.getJSONObject(i).getString(PARAM_NAME_fodderType);
						JSONArray fodderSubList = fodderListArray.getJSONObject(i).getJSONArray(PARAM_NAME_fodderSubList);
						if(fodderSubList != null ){
							bf.fodderSubList = new Vector<Fodder>();
							for(int j=0;j<fodderSubList.length();j++){
								Fodder fod = new Fodder();
								fod.fodderId = fodderSubList.getJSONObject(j).getString(PARAM_NAME_fodderId);
								fod.fodderName = fodderSubList.getJSONObject(j).getString(PARAM_NAME_fodderName);
								fod.fodderUrl = fodderSubList.getJSONObject(j).getString(PARAM_NAME_fodderUrl);
								fod.fodderContent = fodderSubList.getJSONObject(j).getString(PARAM_NAME_fodderContent);
								fod.fodderType= fodderSubList.getJSONObject(j).getString(PARAM_NAME_fodderType);
								// Sub-entries stay flat: a fodderSubList nested inside a sub-entry
								// is never read.
								bf.fodderSubList .add(fod);
							}
						}
						fodder.fodderList.add(bf);
					}
					rspInfo.fodder = fodder;
				}
				
			}
		} catch (Exception e1) {
			// Only the exception message is logged, and the partly filled rspInfo is still
			// returned to the caller.
			CommonLog.logHttpError(e1.getMessage());
		}
		
		return rspInfo;
	}
	
	
	
	
}
