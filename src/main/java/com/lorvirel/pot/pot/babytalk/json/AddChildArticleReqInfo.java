/*
 * Holds the fields of a new article post and turns them into the request body for the
 * addChildArticle method. getJson turns each picture in picList into a small object with picUrl
 * and picContent. It puts that array, together with the text, voice, activity and theme fields,
 * into a param object. The inherited putJson then wraps param with the method name into the
 * returned JSON.
 */
package com.lorvirel.pot.pot.babytalk.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.babytalk.entiry.ArticleLisety;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddChildArticleReqInfo extends JsonReqInfo {

	public static final String METHOD_NAME = "addChildArticle"; 
	
	public static final String PARAM_NAME_articleType = "articleType";
	public static final String PARAM_NAME_articleContent = "articleContent";
	public static final String PARAM_NAME_picNum = "picNum";
	public static final String PARAM_NAME_picList = "picList";
	public static final String PARAM_NAME_picUrl = "picUrl";
	public static final String PARAM_NAME_picContent = "picContent";
	public static final String PARAM_NAME_voiceContent = "voiceContent";
	public static final String PARAM_NAME_activityId = "activityId";
	public static final String PARAM_NAME_themeId = "themeId";
	
	public String articleType;
	/**
	 * Must not be null, because getJson calls size on it; an empty Vector yields an empty picList
	 * array.
	 */
	public Vector<ArticleLisety> picList;
	public String articleContent;//文字内容
	/**
	 * Sent exactly as given; getJson never compares it with picList, so a picNum of "3" sent with
	 * two pictures goes out unchanged.
	 */
	public String picNum;
	public String voiceContent;//语音
	public String activityId;//活动id
	public String themeId;
	
	
	public AddChildArticleReqInfo(String articleType, String articleContent,
			String picNum, Vector<ArticleLisety> picList,String voiceContent,String activityId,String themeId) {
		super();
		this.articleType = articleType;
		this.picNum = picNum;
		this.articleContent = articleContent;
		this.picList = picList;
		this.themeId = themeId;
		this.voiceContent = voiceContent;
		this.activityId = activityId;
	}

	/**
	 * Example: two pictures give a picList array of two objects, each holding that picture's
	 * picUrl and picContent.
	 */
	public static String getJson(Context context,AddChildArticleReqInfo reqinfo){
		try{
			JSONArray imgArray = new JSONArray();
			for(int i=0;i<reqinfo.picList.size();i++){
				JSONObject jsonObjectImg = new JSONObject();
				jsonObjectImg.put(PARAM_NAME_picUrl, reqinfo.picList.elementAt(i).picUrl);
				jsonObjectImg.put(PARAM_NAME_picContent, reqinfo.picList.elementAt(i).picContent);
				imgArray.put(jsonObjectImg);
				
			}
			
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			
			// org.json removes a key when put is given a null value, so null fields are left out
			// of param rather than sent as null.
			param.put(PARAM_NAME_articleType, reqinfo.articleType);
			param.put(PARAM_NAME_articleContent, reqinfo.articleContent);
			param.put(PARAM_NAME_picNum, reqinfo.picNum);
			param.put(PARAM_NAME_picList, imgArray);
			param.put(PARAM_NAME_voiceContent, reqinfo.voiceContent);
			param.put(PARAM_NAME_activityId, reqinfo.activityId);
			param.put(PARAM_NAME_themeId, reqinfo.themeId);
			
			CommonLog.e("ThemeId有没有", "themeId:"+reqinfo.themeId);
			

			putJson(context, jsonO, 4, METHOD_NAME, param);
	
			
			return jsonO.toString();
		}catch(JSONException ex){
			// A JSONException is wrapped in a RuntimeException, so callers handle no checked
			// exception.
			throw new RuntimeException(ex);
		}
	}
}
