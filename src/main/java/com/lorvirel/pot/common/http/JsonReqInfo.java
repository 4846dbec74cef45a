/*
 * Builds the common request envelope. putJson puts app version, app name, platform, type, method
 * and the caller's parameters into an inner object and stores it under the "msg" key of the
 * caller's JSON object. The version comes from the package manager, with a fallback when the
 * lookup fails.
 */
package com.lorvirel.pot.common.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络基础数据
 * 一级json（当前级）
 * {
 *   msg
 * }
 * msg的二级json
 * {
 *   version,
 *   appName,
 *   platform,
 *   type,
 *   method,
 *   param
 * }
 */
public class JsonReqInfo {
	
	//一级json
	public static final String MSG = "msg";
	
	//二级json
	public static final String VERSION = "version";
	public static final String APPNAME = "appName";
	public static final String PLATFORM = "platform";
	public static final String TYPE = "type";
	public static final String METHOD = "method";
	public static final String PARAM = "param";
	public static final String OS = "os";
	
	/**
	 * Request type codes passed to the int overload of putJson.
	 */
	public static final int MSG_TYPE_LOGIN = 1;
	public static final int MSG_TYPE_REGISTER = 2;
	public static final int MSG_TYPE_MAS = 3;
	public static final int MSG_TYPE_ACCOUNT = 4;
	public static final int MSG_TYPE_FIND = 5;
	public static final int MSG_TYPE_SHARE = 6;
	public static final int MSG_TYPE_OTHER = 7; //其他需求
	
	public static String getVersion(Context cx){
    	// Returned when the package lookup throws NameNotFoundException.
    	String ver = "1.0.0";
        try {
            PackageInfo packageInfo = cx.getApplicationContext()
                .getPackageManager()
                .getPackageInfo( cx.getPackageName(),0);
            ver = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
		return ver;
	}
	
	/**
	 * Returns the package name. putJson does not use this and writes a fixed app name string
	 * instead.
	 */
	public static String getAppName(Context cx){
        String appName = cx.getPackageName();
        return appName;
    }
    
    /**
     * Replaces any existing "msg" entry in jsonO, giving e.g.
     * {"msg":{"version":"2.3.1","platform":"android","type":3,"method":"m","param":{...}}}. By
     * org.json rules, a null param leaves the "param" key absent.
     */
    public static void putJson(Context cx, JSONObject jsonO, int type,
            String method, JSONObject param) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JsonReqInfo.VERSION, getVersion(cx));
        jsonObject.put(JsonReqInfo.APPNAME, "android.bbc");
        jsonObject.put(JsonReqInfo.PLATFORM, "android");
        jsonObject.put(JsonReqInfo.TYPE, type);
        jsonObject.put(JsonReqInfo.METHOD, method);
        jsonObject.put(JsonReqInfo.PARAM, param);
        jsonO.put(MSG, jsonObject);
    }
    
    /**
     * Same envelope, but type is stored as a JSON string, so the server sees "3" rather than 3.
     */
    public static void putJson(Context cx, JSONObject jsonO, String type,
            String method, JSONObject param) throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(JsonReqInfo.VERSION, getVersion(cx));
        jsonObject.put(JsonReqInfo.APPNAME, "android.bbc");
        jsonObject.put(JsonReqInfo.PLATFORM, "android");
        jsonObject.put(JsonReqInfo.TYPE, type);
        jsonObject.put(JsonReqInfo.METHOD, method);
        jsonObject.put(JsonReqInfo.PARAM, param);
        jsonO.put(MSG, jsonObject);
    }
}
