/*
 * Builds a getMySceneList request whose only parameter is the viewId given to the constructor,
 * passed to putJson with the method name and the outer object.
 */
package com.lorvirel.pot.pot.piggy.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMySceneListReqInfo extends JsonReqInfo {

	
	public static final String METHOD_NAME = "getMySceneList";
	
	public  String viewId;   //页面入口标记:安卡场景初始化时传0，安卡管理时传1
	
	public static final String PARAM_NAME_viewId = "viewId";
	
	public GetMySceneListReqInfo(String viewId){
		this.viewId = viewId;
	}
	
	
	public static String getJson(Context context, GetMySceneListReqInfo reqinfo) {
		
		try{
			JSONObject jsonO = new JSONObject();
			JSONObject  param= new JSONObject();
			
			// A null viewId removes the key, so the request then goes out with an empty param
			// object.
			param.put(PARAM_NAME_viewId,reqinfo.viewId);
			
			//先定义一个JSONObject 对象，把要传递的参数一起放进 param这个JSONObject里面
			putJson(context, jsonO, 4, METHOD_NAME, param);
			
			return jsonO.toString();
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
	}
}
