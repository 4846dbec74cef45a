/*
 * Builds the JSON request body for updating an existing footprint article. The constructor stores
 * the article fields, and the static getJson copies them into a param object. It adds the picture
 * list only when there are pictures, then hands the param object to the inherited putJson along
 * with the method name "updateFootPrint". The result is the string that FindHttpOp posts to the
 * server.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateFootprintReqInfo extends JsonReqInfo {
	public final static String METHOD_NAME = "updateFootPrint";
	public final static String PARAM_NAME_themeId = "themeId";
	public final static String PARAM_NAME_articleId = "articleId";
	public final static String PARAM_NAME_title = "title";
	public final static String PARAM_NAME_articleContent = "articleContent";
	public final static String PARAM_NAME_releaseDate = "releaseDate";
	/**
	 * The wire key for the picture list is "base64ImgList", not a name derived from the field, so
	 * server-side renames must change this constant.
	 */
	public final static String PARAM_NAME_articlePicList = "base64ImgList";
	public final static String PARAM_NAME_base64Img = "base64Img";
	
	public String themeId;
	public String articleId;
	public String title;
	public String articleContent;
	public String releaseDate;
	public ArrayList<String> articlePicList;

	
	public UpdateFootprintReqInfo(){}
	/**
	 * The argument order (themeId, title, articleContent, articleId, ...) differs from the field
	 * order, and FindHttpOp relies on exactly this order.
	 */
	public UpdateFootprintReqInfo(String themeId,String title,String articleContent,String articleId,
			String releaseDate,ArrayList<String> articlePicList){
		this.themeId =themeId;
		this.title =title;
		this.articleContent = articleContent;
		this.articleId = articleId;
		this.releaseDate = releaseDate;
		this.articlePicList = articlePicList;
	}
	
	public static String getJson(Context context, UpdateFootprintReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_themeId, reqinfo.themeId);
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			param.put(PARAM_NAME_title, reqinfo.title);
			param.put(PARAM_NAME_articleContent, reqinfo.articleContent);
			param.put(PARAM_NAME_releaseDate, reqinfo.releaseDate);
			
			// A null or empty list leaves the picture key out of the request entirely rather than
			// sending an empty array.
			if (reqinfo.articlePicList != null && reqinfo.articlePicList.size() != 0){
				JSONArray jsonArray = new JSONArray();
				for(int i=0;i<reqinfo.articlePicList.size();i++){
					JSONObject jsonDetail = new JSONObject();
					// Each picture string is appended as a bare array element, so the array holds
					// strings, not objects.
					jsonArray.put(reqinfo.articlePicList.get(i));
				}
				param.put(PARAM_NAME_articlePicList, jsonArray);
			}
			
			putJson(context, jsonO,5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSON errors become unchecked exceptions, so callers get no return value and must not
			// expect null on failure.
			throw new RuntimeException(ex);
		}
	}

}
