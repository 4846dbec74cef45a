/*
 * Builds the request JSON for the queryThemeList call, which has no parameters: an empty param
 * object is passed to putJson along with the method name.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryThemeListReqInfo extends JsonReqInfo {

	public final static String METHOD_NAME = "queryThemeList";


	public static String getJson(Context context, QueryThemeListReqInfo reqinfo) {
		try {

			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();

			putJson(context,jsonO, 5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}	

}
