/*
 * Builds the saveArticleForDraft request from a view ID, the article text and its pictures.
 * getJson puts viewId and articleContent into the param object and always adds an articlePicList
 * array. It then passes the object with METHOD_NAME to the inherited putJson and returns the outer
 * object's text.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;
import com.lorvirel.pot.pot.piggy.entiry.FileInfo;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveArticleForDraftReqInfo extends JsonReqInfo{
	public static final String METHOD_NAME ="saveArticleForDraft";
	public static final String PARAM_NAME_viewId="viewId";
	public static final String PARAM_NAME_articleContent="articleContent";
	public String viewId;
	public String articleContent;
	public Vector<FileInfo> articlePicList;
	public static final String PARAM_NAME_articlePicList="articlePicList";
	public static final String PARAM_NAME_fileId="fileId";
	public static final String PARAM_NAME_smallFileId="smallFileId";
	
	/**
	 * Leaves every field null; getJson then drops the null viewId and articleContent and sends
	 * only an empty picture array.
	 */
	public SaveArticleForDraftReqInfo(){
		
	}
	
	public SaveArticleForDraftReqInfo(String viewId,String  articleContent,Vector<FileInfo > articlePicList) {
		super();
		this.viewId = viewId;
		this.articleContent = articleContent;
		this.articlePicList = articlePicList;
	}


	public static String getJson(Context context,SaveArticleForDraftReqInfo reqinfo){
		
		try{
			JSONObject jsonO=new JSONObject();
			JSONObject param=new JSONObject();
			param.put(PARAM_NAME_viewId, reqinfo.viewId);
			param.put(PARAM_NAME_articleContent, reqinfo.articleContent);
			// A null or empty picture list still sends an empty array, so the key is never
			// missing. Each FileInfo becomes one object with fileId and smallFileId, in list
			// order; two pictures give a two-element array.
			if(reqinfo.articlePicList != null && reqinfo.articlePicList.size()>0){
				JSONObject jsonObjectImg;
				JSONArray imgArray=new JSONArray();
				for(int i=0;i<reqinfo.articlePicList.size();i++){
					jsonObjectImg=new JSONObject();
					jsonObjectImg.put(PARAM_NAME_fileId,reqinfo.articlePicList.elementAt(i).fileId);
					jsonObjectImg.put(PARAM_NAME_smallFileId,reqinfo.articlePicList.elementAt(i).smallFileId);
					imgArray.put(jsonObjectImg);
				}
				param.put(PARAM_NAME_articlePicList, imgArray);
			}else{
				JSONArray imgArray=new JSONArray();
				param.put(PARAM_NAME_articlePicList, imgArray);
			}
			SaveArticleForDraftReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		}catch(JSONException e){
			// Any JSONException from building the objects is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}
	
}
