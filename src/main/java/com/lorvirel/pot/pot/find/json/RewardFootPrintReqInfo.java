/*
 * Builds the request JSON for the rewardFootPrint call from an article id, a points amount, a
 * reward type and a content text, all carried as strings. getJson copies these fields into a param
 * object and hands it to putJson with the method name.
 */
package com.lorvirel.pot.pot.find.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardFootPrintReqInfo extends JsonReqInfo {

	public final static String METHOD_NAME = "rewardFootPrint";
	public final static String PARAM_NAME_articleId = "articleId";
	public final static String PARAM_NAME_pigpointNum = "pigpointNum";
	public final static String PARAM_NAME_rewardType = "rewardType";
	public final static String PARAM_NAME_content = "content";


	public String articleId;
	public String pigpointNum;
	public String rewardType;
	public String content;


	/**
	 * Leaves every field null; any field still null when getJson runs is left out of param,
	 * because Android's JSONObject.put drops null values.
	 */
	public RewardFootPrintReqInfo() {
		super();
	}

	public RewardFootPrintReqInfo(String articleId, String pigpointNum, String rewardType, String content) {
		super();
		this.articleId = articleId;
    	this.pigpointNum = pigpointNum;
		this.rewardType = rewardType;
		this.content = content;

	}

	public static String getJson(Context context, RewardFootPrintReqInfo reqinfo) {
		try {

			JSONObject jsonO = new JSONObject();
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_articleId,reqinfo.articleId);
			param.put(PARAM_NAME_pigpointNum,reqinfo.pigpointNum);
			// Values are sent exactly as given: getJson does not check that pigpointNum is numeric
			// or that rewardType has an expected value.
			param.put(PARAM_NAME_rewardType, reqinfo.rewardType);
			param.put(PARAM_NAME_content, reqinfo.content);

			putJson(context,jsonO, 5, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			// The checked JSONException becomes unchecked, so callers need no throws clause.
			throw new RuntimeException(ex);
		}
	}	

}
