/*
 * Builds the request JSON for getMyFootPrintList, with logDate and year from the request object as
 * its param entries, wrapped by the inherited putJson.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyFootprintListReqInfo extends JsonReqInfo {
	public static final String PARAM_NAME_userId = "userId";
	public static final String PARAM_NAME_logDate = "logDate";
	public static final String PARAM_NAME_year = "year";
	public static final String METHOD_NAME = "getMyFootPrintList";	
	
	public String logDate;
	public String year;
	
	public GetMyFootprintListReqInfo()
	{
		
	}
	/**
	 * Both values are stored as strings and sent as given, with no format check here.
	 */
	public GetMyFootprintListReqInfo(String logDate,String year)
	{
		this.logDate=logDate;
		this.year=year;
	}
	public static String getJson(Context context,GetMyFootprintListReqInfo reqinfo ) { 
        try {
	        JSONObject jsonO = new JSONObject();
	        JSONObject param = new JSONObject(); 
	        // A null logDate or year is left out of param, because org.json's put removes the key
	        // for a null value.
	        param.put(PARAM_NAME_logDate, reqinfo.logDate);
	        param.put(PARAM_NAME_year, reqinfo.year);
	        putJson(context, jsonO, 5, METHOD_NAME, param);
	        return jsonO.toString(); 
        } catch (JSONException ex) {
            // A JSONException is rethrown as an unchecked RuntimeException, so callers do not need
            // to catch a checked exception.
            throw new RuntimeException(ex);
        }
	}
}
