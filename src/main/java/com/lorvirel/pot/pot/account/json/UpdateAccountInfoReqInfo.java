/*
 * Builds the updateAppAccountInfo request from eight account fields. The constructor stores them.
 * getJson copies each field into a param object under its key, passes that object with METHOD_NAME
 * to the inherited putJson, and returns the outer object's text.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAccountInfoReqInfo extends JsonReqInfo{
	public static final String METHOD_NAME="updateAppAccountInfo";
	public static final String PARAM_nickName="nickName";
	/**
	 * The key sent is appCountName as written here, which differs from the appAccountName key read
	 * in the user-info response.
	 */
	public static final String PARAM_appCountName="appCountName";
	public static final String PARAM_clientName="clientName";
	public static final String PARAM_idNo="idNo";
	public static final String PARAM_sexCode="sexCode";
	public static final String PARAM_mobile="mobile";
	public static final String PARAM_headImg="headImg";
	public static final String PARAM_email="email";
	public String nickName;
	public String appCountName;
	public String clientName;
	public String idNo;
	public String sexCode;
	public String mobile;
	public String headImg;
	public String email;

	
	/**
	 * Leaves all fields null, which getJson turns into an empty param object.
	 */
	public UpdateAccountInfoReqInfo(){
		
	}
	
	public UpdateAccountInfoReqInfo(String nickName,String appCountName,String clientName,String idNo,String sexCode,String mobile,String headImg,String email){
		this.nickName=nickName;
		this.appCountName=appCountName;
		this.clientName=clientName;
		this.idNo=idNo;
		this.sexCode=sexCode;
		this.mobile=mobile;
		this.headImg=headImg;
		this.email=email;
	}
	
	/**
	 * Any null field is omitted, because org.json's put removes a key given null; setting only
	 * nickName sends a param object with that single key. A JSONException is rethrown unchecked.
	 */
	public static String getJson(Context context,UpdateAccountInfoReqInfo reqinfo){
		try{
			JSONObject jsonO=new JSONObject();
			JSONObject param=new JSONObject();
			param.put(PARAM_nickName, reqinfo.nickName);
			param.put(PARAM_appCountName, reqinfo.appCountName);
			param.put(PARAM_clientName, reqinfo.clientName);
			param.put(PARAM_idNo, reqinfo.idNo);
			param.put(PARAM_sexCode, reqinfo.sexCode);
			param.put(PARAM_mobile, reqinfo.mobile);
			param.put(PARAM_headImg, reqinfo.headImg);
			param.put(PARAM_email, reqinfo.email);
			UpdateAccountInfoReqInfo.putJson(context, jsonO, 4, METHOD_NAME, param);
			
			return jsonO.toString();
		}catch(JSONException e){
			throw new RuntimeException(e);
		}
		
	}
}
