/*
 * Builds the request JSON for the getShareData call from three strings. The constructor stores
 * shareType, bizType and bizKey. getJson copies them under their parameter names and passes the
 * param object to the shared putJson.
 */
package com.lorvirel.pot.pot.account.json;

import android.content.Context;

import com.lorvirel.pot.common.http.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetShareDataReqInfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getShareData";
	public static final String PARAM_NAME_shareType = "shareType";
	public static final String PARAM_NAME_bizType = "bizType";
	public static final String PARAM_NAME_bizKey = "bizKey";
	/**
	 * Candidate values for shareType, sent verbatim; nothing here checks that shareType is one of
	 * them.
	 */
	public static final String SHARE_TYPE_appFootPrintDetail = "appFootPrintDetail";
	public static final String SHARE_TYPE_appFootPrintWall = "appFootPrintWall";
	public static final String SHARE_TYPE_appPhotoAblum = "appPhotoAblum";
	public static final String SHARE_TYPE_tongYanPreson = "tongYanPreson";
	public static final String SHARE_TYPE_tongYanTheme = "tongYanTheme";
	public static final String SHARE_TYPE_tongYanVioce = "tongYanVioce";
	/**
	 * Candidate values for bizType; like the share types, these are plain strings, and getJson
	 * passes any value through unchanged.
	 */
	public static final String BIZ_TYPE_ZHUTI = "01";  // 主题分享
	public static final String BIZ_TYPE_TIEZI = "02";  // 帖子分享
	
	public String shareType;
	public String bizType;
	public String bizKey;

	public GetShareDataReqInfo(String shareType, String bizType, String bizKey) {
		this.shareType = shareType;
		this.bizType = bizType;
		this.bizKey = bizKey;
	}
	
	public static String getJson(Context context, GetShareDataReqInfo reqinfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_shareType, reqinfo.shareType);
			param.put(PARAM_NAME_bizType, reqinfo.bizType);
			param.put(PARAM_NAME_bizKey, reqinfo.bizKey);
			putJson(context, jsonO, 4, METHOD_NAME, param);
			return jsonO.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
