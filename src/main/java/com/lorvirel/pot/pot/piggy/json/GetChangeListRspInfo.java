/*
 * Parses a getChangeList reply into a count string and a list of TimeLine entries, each of which
 * may hold TimeLinePic images. The list is built only when the error code is 0. Its nullness tells
 * callers whether detailList was present: it is null when detailList is absent or JSON null, and
 * otherwise it is a list that may be empty.
 */
package com.lorvirel.pot.pot.piggy.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.piggy.entiry.TimeLine;
import com.lorvirel.pot.pot.piggy.entiry.TimeLinePic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetChangeListRspInfo extends JsonRspInfo{
	
	public static final String PARAM_NAME_sceneId = "sceneId";
	public static final String PARAM_NAME_bizKey = "bizKey";
	public static final String PARAM_NAME_bizType = "bizType";
	public static final String PARAM_NAME_text = "text";
	public static final String PARAM_NAME_amount = "amount";
	public static final String PARAM_NAME_ageDesc = "ageDesc";
	
	public static final String PARAM_NAME_logDate = "logDate";
	
	public static final String PARAM_NAME_articleContent = "articleContent";
	public static final String PARAM_NAME_picCount = "picCount";
	public static final String PARAM_NAME_detailCount = "detailCount";
	public static final String PARAM_NAME_picList = "picList";
	public static final String PARAM_NAME_detailList = "detailList";
	
	public static final String PARAM_NAME_smallPicUrl = "smallPicUrl";
	public static final String PARAM_NAME_picNo = "picNo";
	public static final String PARAM_NAME_bigPicUrl = "bigPicUrl";
	
	
	public String detailCount = null;
	public ArrayList<TimeLine> detailList = null;
	public static GetChangeListRspInfo parseJson(String content) {
		GetChangeListRspInfo rspInfo = new GetChangeListRspInfo();
		JSONObject jsonObjParam;
		
		try {
			jsonObjParam = JsonRspInfo.getParamObj(content);
			
			if (jsonObjParam != null) {
				rspInfo.errorCode = JsonRspInfo.getErrorCode(jsonObjParam);
				rspInfo.message = JsonRspInfo.getMessage(jsonObjParam);
				
				if(rspInfo.errorCode == 0){
					// detailCount is required on success; if it is missing, getString throws and
					// detailList is never created.
					rspInfo.detailCount = jsonObjParam.getString(PARAM_NAME_detailCount);
					if(jsonObjParam.isNull(PARAM_NAME_detailList)){
						rspInfo.detailList = null;
					}else{
						JSONArray jsonArray =  jsonObjParam.getJSONArray(PARAM_NAME_detailList);
						
						rspInfo.detailList = new ArrayList<TimeLine>();
						
						if(jsonArray != null && jsonArray.length() > 0){
							for (int i = 0 ; i<jsonArray.length(); i++) {
								TimeLine timeLine = new TimeLine();
								// Required item fields use getString, which throws on a missing
								// key. The catch below then stops parsing, so if the third item
								// lacks text, detailList keeps only the first two.
								timeLine.setBizKey(jsonArray.getJSONObject(i).getString(PARAM_NAME_bizKey));
								timeLine.setBizType(jsonArray.getJSONObject(i).getString(PARAM_NAME_bizType));
								timeLine.setSceneId(jsonArray.getJSONObject(i).getString(PARAM_NAME_sceneId));
								timeLine.setText(jsonArray.getJSONObject(i).getString(PARAM_NAME_text));
								timeLine.setAmount(jsonArray.getJSONObject(i).getString(PARAM_NAME_amount));
								// ageDesc is optional: a missing key and a JSON null both give
								// null.
								if(jsonArray.getJSONObject(i).isNull(PARAM_NAME_ageDesc)){
									timeLine.setAgeDesc(null);
								}else{
									timeLine.setAgeDesc(jsonArray.getJSONObject(i).getString(PARAM_NAME_ageDesc));
								}
								
								timeLine.setLogDate(jsonArray.getJSONObject(i).getString(PARAM_NAME_logDate));
								timeLine.setArticleContent(jsonArray.getJSONObject(i).getString(PARAM_NAME_articleContent));
								timeLine.setPicCount(jsonArray.getJSONObject(i).getString(PARAM_NAME_picCount));
								// A missing or null picList yields a null pic list, while an empty
								// array yields an empty list.
								if(!jsonArray.getJSONObject(i).isNull(PARAM_NAME_picList) ){
									//有图片的解析
									 JSONArray jsonArrayPic = jsonArray.getJSONObject(i).getJSONArray(PARAM_NAME_picList);
									 
									 List<TimeLinePic> picList = new ArrayList<TimeLinePic>();
									 
									 for (int j = 0 ; j < jsonArrayPic.length() ; j ++){
										 TimeLinePic tlp = new TimeLinePic();
										 
										 tlp.setSmallPicUrl(jsonArrayPic.getJSONObject(j).getString(PARAM_NAME_smallPicUrl));
										 // picNo uses optString, so a missing picNo does not abort
										 // parsing the way a missing smallPicUrl or bigPicUrl
										 // does.
										 tlp.setPicNo(jsonArrayPic.getJSONObject(j).optString(PARAM_NAME_picNo));
										 tlp.setBigPicUrl(jsonArrayPic.getJSONObject(j).getString(PARAM_NAME_bigPicUrl));
										 picList.add(tlp);
									  }
									  timeLine.setPicList(picList);
								}else{
									//没有图的解析
									  timeLine.setPicList(null);
								}
								
								// Each TimeLine is added only after all its fields parse, so a
								// failing item never appears half-filled in the list.
								rspInfo.detailList.add(timeLine);
							}
						}
					}
				}
				
			}
		} catch (Exception e) {
			// Errors are only logged, and the partly filled rspInfo is still returned.
			CommonLog.logHttpError(e.getMessage());
		}

		return rspInfo;
	}

}
