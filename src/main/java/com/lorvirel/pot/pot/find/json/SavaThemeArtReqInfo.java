/*
 * Builds the request JSON for the savaThemeArt call from a theme id, article text, release date,
 * an activity key and an optional ordered list of image strings. getJson copies the scalar fields
 * into param and adds the images as a JSON array only when there is at least one. It then wraps
 * everything with putJson.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavaThemeArtReqInfo extends JsonReqInfo {
	
	public final static String METHOD_NAME = "savaThemeArt";
	public final static String PARAM_NAME_themeId = "themeId";
	public final static String PARAM_NAME_articleContent = "articleContent";
	public final static String PARAM_NAME_releaseDate = "releaseDate";
	public final static String PARAM_NAME_activityKey = "activityKey";
	public final static String PARAM_NAME_base64ImgList = "base64ImgList";

	public String themeId;
	public String articleContent;
	public String releaseDate;
	public String activityKey;
	/**
	 * The elements of this list are sent under the base64ImgList key, not under a name matching
	 * this field.
	 */
	public ArrayList<String> articlePicList;


	public SavaThemeArtReqInfo() {
		super();
	}

	public SavaThemeArtReqInfo(String themeId,
							   String articleContent,
							   String releaseDate,
							   String activityKey,
							   ArrayList<String> articlePicList) {
		super();
		this.themeId = themeId;
    	this.articleContent = articleContent;
    	this.releaseDate = releaseDate;
		this.activityKey = activityKey;
		this.articlePicList = articlePicList;

	}

	public static String getJson(Context context, SavaThemeArtReqInfo reqinfo) {
		try {

			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_themeId,reqinfo.themeId);
			param.put(PARAM_NAME_articleContent,reqinfo.articleContent);
			param.put(PARAM_NAME_releaseDate,reqinfo.releaseDate);
			param.put(PARAM_NAME_activityKey,reqinfo.activityKey);
			// A null or empty list leaves the base64ImgList key out entirely instead of sending an
			// empty array.
			if(reqinfo.articlePicList != null && reqinfo.articlePicList.size() > 0)	{
				JSONArray jsonArray = new JSONArray();
				for(int i=0;i<reqinfo.articlePicList.size();i++) {
					// Images are copied in list index order, so image i in the request is element
					// i of articlePicList.
					jsonArray.put(reqinfo.articlePicList.get(i));
				}
				//图片base64字符串有序集合
				param.put(PARAM_NAME_base64ImgList,jsonArray);
			}

			putJson(context,jsonO, 5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}	

}
