/*
 * Parses the history photo album response into a list of HistoryGallery entries. parseJson reads
 * errorCode and message with the inherited helpers, then maps each element of historyPhotos to one
 * HistoryGallery through JsonUtil.getJsonString. Exceptions are caught and logged, and the object
 * is returned anyway.
 */
package com.lorvirel.pot.pot.find.json;

import com.lorvirel.pot.common.http.JsonRspInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.common.util.JsonUtil;
import com.lorvirel.pot.pot.find.entiry.HistoryGallery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetHistoryGalleryRspInfo extends JsonRspInfo{
	public static final String PARAM_NAME_photoalbumNo = "photoalbumNo";
	public static final String PARAM_NAME_photoDesc = "photoDesc";
	public static final String PARAM_NAME_photoDate = "photoDate";
	public static final String PARAM_NAME_photoTitle = "photoTitle";
	public static final String PARAM_NAME_indexPic = "indexPic";
	public static final String PARAM_NAME_url = "url";
	public static final String PARAM_NAME_historyPhotos = "historyPhotos";	
	
	/**
	 * Null when historyPhotos is absent, JSON null or empty, so callers test for null rather than
	 * for an empty list. It is also null when parsing fails partway, because the list is assigned
	 * only after the loop finishes.
	 */
	public  ArrayList<HistoryGallery> historyPhotosList = null;
	
	public static GetHistoryGalleryRspInfo parseJson(String jsonStr){ 
		GetHistoryGalleryRspInfo rspInfo = new GetHistoryGalleryRspInfo();
		try {		
			JSONObject jsonObjParam = getParamObj(jsonStr); 
			if (jsonObjParam != null) {
				rspInfo.errorCode = getErrorCode(jsonObjParam); 
				rspInfo.message = getMessage(jsonObjParam); 		 
				if (jsonObjParam.isNull(PARAM_NAME_historyPhotos)) {
					rspInfo.historyPhotosList = null; 
				}
				else{
					JSONArray jsonArray = jsonObjParam.getJSONArray(PARAM_NAME_historyPhotos); 
					ArrayList<HistoryGallery> gallerList=new ArrayList<HistoryGallery>();
					if(jsonArray.length()>0){
						for (int i = 0; i < jsonArray.length(); i++) {
							HistoryGallery historyGallery=new HistoryGallery();
							// Each element is fetched with getJSONObject. A non-object element
							// throws, which discards the whole list.
							historyGallery.setPhotoalbumNo(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_photoalbumNo));
							historyGallery.setPhotoDesc(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_photoDesc));
							historyGallery.setPhotoDate(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_photoDate));
							historyGallery.setPhotoTitle(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_photoTitle));
							historyGallery.setIndexPic(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_indexPic));
							historyGallery.setUrl(JsonUtil.getJsonString(jsonArray.getJSONObject(i),PARAM_NAME_url));
							gallerList.add(historyGallery);
						}
						rspInfo.historyPhotosList= gallerList;
					}else
						rspInfo.historyPhotosList = null; 
					
				}
				
			}
		}
		catch (Exception e) { 
			// The message is logged and the exception swallowed; errorCode and message keep
			// whatever was read before the failure.
			CommonLog.logHttpError(e.getMessage());
		} 
		return rspInfo;
	}
	
	
}
