/*
 * Builds the request body for the addFootPrint method. getJson copies title, articleContent and
 * releaseDate into a param object and adds the picture strings as a JSON array. The inherited
 * putJson then wraps param with the method name, and the outer object is returned as text. A
 * JSONException becomes an unchecked RuntimeException.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFootprintReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "addFootPrint";
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_title = "title";
	public static final String PARAM_NAME_articleContent = "articleContent";
	public static final String PARAM_NAME_releaseDate = "releaseDate";
	public static final String PARAM_NAME_base64ImgList = "base64ImgList";
	

	public String title;
	public String articleContent; //足迹内容
	public String releaseDate;
	public ArrayList<String> articlePicList;
	
	public AddFootprintReqInfo(){
		
	}
	
	public AddFootprintReqInfo(String title, String articleContent, String releaseDate,
			ArrayList<String> articlePicList){
		this.title = title;
		this.articleContent = articleContent;
		this.releaseDate = releaseDate;
		this.articlePicList = articlePicList;
	}
	
	public static String getJson(Context context, AddFootprintReqInfo requestObject){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_title, requestObject.title);
			param.put(PARAM_NAME_articleContent, requestObject.articleContent);
			param.put(PARAM_NAME_releaseDate, requestObject.releaseDate);
			
			// The image array is added only when the list has entries. A null or empty list omits
			// the base64ImgList key entirely instead of sending [].
			if(requestObject.articlePicList != null && requestObject.articlePicList.size() > 0){
				JSONArray jsonArray = new JSONArray();
				// Entries are copied in list order, so three pictures become a three-element array
				// with the same order.
				for(int i = 0; i < requestObject.articlePicList.size(); i++){
					jsonArray.put(requestObject.articlePicList.get(i));
				}
				param.put(PARAM_NAME_base64ImgList, jsonArray);
			}

			// The fixed value 5 goes to putJson together with the method name.
			putJson(context, jsonO, 5, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
