/*
 * Carries the fields of a posAddSaveSubmit request and turns them into request text. The
 * constructor stores the seven values. getJson copies each value into a param object under its
 * wire key, then hands that object with METHOD_NAME to the inherited putJson.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PosAddSaveSubmitReqInfo extends JsonReqInfo{
	public static final String METHOD_NAME ="posAddSaveSubmit";
	public String viewId;
	public String policyNo;
	public String payPrem;
	public String chooseSceneId;
	public String articleId;
	public String bizKey;
	public String bizType;
	
	public static final String PARAM_NAME_viewId = "viewId";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_payPrem = "payPrem";
	public static final String PARAM_NAME_chooseSceneId = "chooseSceneId";
	public static final String PARAM_NAME_articleId = "articleId";
	public static final String PARAM_NAME_bizType = "bizType";
	public static final String PARAM_NAME_bizKey = "bizKey";
	
	/**
	 * The parameter order differs from the field order: articleId comes fifth and bizType sixth,
	 * both before bizKey.
	 */
	public PosAddSaveSubmitReqInfo(String viewId,
			String policyNo, String payPrem,
			String chooseSceneId,String articleId,
			String bizType,
			String bizKey) {
		super();
		this.viewId = viewId;
		this.policyNo = policyNo;
		this.payPrem = payPrem;
		this.chooseSceneId = chooseSceneId;
		this.bizType = bizType;
		this.bizKey = bizKey;
		this.articleId=articleId;
	}


	/**
	 * Null fields are left out, because org.json's put removes the key when given null; a null
	 * articleId sends no articleId entry. The outer object's text after putJson is returned, and a
	 * JSONException is rethrown unchecked.
	 */
	public static String getJson(Context context,PosAddSaveSubmitReqInfo reqinfo){
		
		try{
			JSONObject jsonO=new JSONObject();
			JSONObject param=new JSONObject();
			param.put(PARAM_NAME_viewId, reqinfo.viewId);
			param.put(PARAM_NAME_policyNo, reqinfo.policyNo);
			param.put(PARAM_NAME_payPrem, reqinfo.payPrem);
			param.put(PARAM_NAME_chooseSceneId, reqinfo.chooseSceneId);
			param.put(PARAM_NAME_articleId, reqinfo.articleId);
			param.put(PARAM_NAME_bizType, reqinfo.bizType);
			param.put(PARAM_NAME_bizKey, reqinfo.bizKey);
			PosAddSaveSubmitReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		}catch(JSONException e){
			throw new RuntimeException(e);
		}
	}
	
}
