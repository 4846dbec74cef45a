/*
 * Builds the request JSON for the getThemeArtDetail call from a theme id, a search text and a page
 * string, using the shared putJson wrapper from JsonReqInfo.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeArtDetailReqInfo extends JsonReqInfo {
	
	public final static String METHOD_NAME = "getThemeArtDetail";
	public final static String PARAM_NAME_themeId = "themeId";
	public final static String PARAM_NAME_searchTxt = "searchTxt";
	public final static String PARAM_NAME_pagestr = "pagestr";

	public String themeId;
	public String searchTxt;
	public String pagestr;

	/**
	 * Leaves all three fields null; Android's JSONObject.put removes the mapping for a null value,
	 * so getJson then sends none of these keys.
	 */
	public GetThemeArtDetailReqInfo() {
		super();
	}

	public GetThemeArtDetailReqInfo(String themeId, String searchTxt, String pagestr) {
		super();
		this.themeId = themeId;
    	this.searchTxt = searchTxt;
    	this.pagestr = pagestr;
	}

	public static String getJson(Context context, GetThemeArtDetailReqInfo reqinfo) {
		try {

			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_themeId,reqinfo.themeId);
			param.put(PARAM_NAME_searchTxt,reqinfo.searchTxt);
			param.put(PARAM_NAME_pagestr,reqinfo.pagestr);

			// putJson wraps param into jsonO together with the method name and the fixed value 5,
			// which every request class shown here passes.
			putJson(context,jsonO, 5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSONException is checked, so it is rethrown unchecked and callers need no throws
			// clause.
			throw new RuntimeException(ex);
		}
	}	

}
