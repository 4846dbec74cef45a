/*
 * Caches account data on the device in two SharedPreferences stores. The private "sinoAppLocal"
 * file holds the serialized user, the scene records and the pattern settings. The default
 * preferences hold the per-viewId scene counts, the saved viewId and the main-screen flag. Objects
 * are turned into Base64 text through Java serialization by saveObjectWithByte and read back by
 * getObjectWithByte. A scene list is stored as a count plus one entry per index, and each scene
 * reader walks indexes 0 up to that count. Per-user keys start with the userId taken from the
 * cached User when the instance is built.
 */
package com.lorvirel.pot.pot.account.op;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.entiry.User;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class AccountFileOp{

	public static final String TAG = "AccountFileOp";
	
	public static final String LOCAL_CACHE_USERINFO = "userInfo";
	public static final String LOCAL_CACHE_VIEWID = "viewId";
	public static final String LOCAL_CACHE_SCENENUM = "sceneNum";
	public static final String LOCAL_CACHE_SCENEINFO = "sceneInfo";
	public static final String LOCAL_CACHE_FILL_NAME = "sinoAppLocal";
	public static final String CURR_MAIN_SCREEN_HAS_POT = "curr_main_screen_has_pot";
	
	private static final String LOCAL_CACHE_PATTERN_PWD = "pattern_pwd";
	private static final String LOCAL_CACHE_PATTERN_SWITCH = "pattern_switch";
	
	/**
	 * Named private store for everything except the scene count, viewId and main-screen flag,
	 * which go to the default preferences instead.
	 */
	public SharedPreferences sharesPreferences = MainApplication.context.getSharedPreferences(LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
	/**
	 * Set only in the constructor; with no cached user it stays null, and string concatenation
	 * then makes per-user keys start with "null", e.g. "nullpattern_pwd".
	 */
	private String userId;
	
	public void saveSceneNum(String viewId,int sceneNum){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		Editor edit=sharedPreferences.edit();
		// Key example: viewId "A1" gives "sceneNumA1"; this count bounds every scene read for that
		// viewId.
		edit.putInt(LOCAL_CACHE_SCENENUM+viewId, sceneNum);
		edit.commit();
	}
	
	private int getSceneNum(String viewId){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		// A viewId that was never saved reads as 0, so every scene list for it comes back empty.
		int sceneNum = sharedPreferences.getInt(LOCAL_CACHE_SCENENUM+viewId, 0);
		return sceneNum;
	}
	
	/**
	 * 保存烈火场景
	 * @param sceneInfoVector
	 */
	public void saveSceneInfoList(Vector<SceneInfo> sceneInfoVector,String viewId){
		// A null or empty viewId writes nothing, not even a count.
		if(viewId==null||viewId.length()<=0) return;
		if(sceneInfoVector==null||sceneInfoVector.size()<=0){
			// Only the count is reset; old entries stay in the file but are no longer read,
			// because reads stop at the count.
			saveSceneNum(viewId, 0);
			return;
		}
		// The count is written before the entries; shrinking a list leaves the higher-index
		// entries stored but unread.
		saveSceneNum(viewId,sceneInfoVector.size());		
		for(int i=0;i<sceneInfoVector.size();i++){
			saveSceneInfo(viewId,sceneInfoVector.get(i),i);
		}
	}
	

	/**
	 * 根据证件号viewId获取某一证件号上的所有场景信息列表
	 * @return
	 */
	private Vector<SceneInfo> getAllSceneInfo(String viewId){
		Vector<SceneInfo> sceneInfoList = new Vector<SceneInfo>();
		int sceneNum = getSceneNum(viewId);
		for(int i=0;i<sceneNum;i++){
			// Can add null when an entry is missing or cannot be deserialized, so callers must
			// check each element.
			SceneInfo sceneInfo = getSceneInfo(viewId,i);
			sceneInfoList.add(sceneInfo);
		}
		return sceneInfoList;
	}

	/**
	 * 根据证件号viewId获取某一证件号上的所有显示场景ID
	 */
	public Vector<SceneInfo> getAllShowSceneInfo(String viewId){
		Vector<SceneInfo> sceneInfoList = new Vector<SceneInfo>();
		int sceneNum = getSceneNum(viewId);
		for(int i=0;i<sceneNum;i++){
			SceneInfo sceneInfo = getSceneInfo(viewId,i);
			// getSceneInfo returns null for a missing or unreadable entry, which is skipped here.
			if(sceneInfo!=null&&sceneInfo.getIsShow().equals("Y")){
				sceneInfoList.add(sceneInfo);
			}
		}
		return sceneInfoList;
	}

     /**
	 * 根据证件号viewId获取某一证件号上的所有非显示场景ID
	 */
	public Vector<SceneInfo> getAllNoShowSceneInfo(String viewId){
		Vector<SceneInfo> sceneInfoList = new Vector<SceneInfo>();
		int sceneNum = getSceneNum(viewId);
		for(int i=0;i<sceneNum;i++){
			SceneInfo sceneInfo = getSceneInfo(viewId,i);			
			if(sceneInfo!=null&&sceneInfo.getIsShow().equals("N")){
				sceneInfoList.add(sceneInfo);
			}
		}
		return sceneInfoList;
	}
	/**
	 * 根据证件号viewId获取某一证件号上的所有非显示自定义场景ID
	 */
	public Vector<SceneInfo> getAllNoShowZDYSceneInfo(String viewId){
		Vector<SceneInfo> sceneInfoList = new Vector<SceneInfo>();
		int sceneNum = getSceneNum(viewId);
		for(int i=0;i<sceneNum;i++){
			SceneInfo sceneInfo = getSceneInfo(viewId,i);			
			if(sceneInfo!=null&&sceneInfo.getIsShow().equals("N")&&sceneInfo.getSceneType().equals("02")){
				sceneInfoList.add(sceneInfo);
			}
		}
		return sceneInfoList;
	}

	private SceneInfo getSceneInfo(String viewId,int sceneI){
		// Key example: viewId "A1" and index 2 give "sceneInfoA12". The cast throws
		// ClassCastException if another type was stored under that key.
		SceneInfo sceneInfo = (SceneInfo) getObjectWithByte(LOCAL_CACHE_SCENEINFO+viewId+sceneI);
		return sceneInfo;
	}
	
	private void saveSceneInfo(String viewId,SceneInfo sceneinfo,int i){
		saveObjectWithByte(sceneinfo,LOCAL_CACHE_SCENEINFO+viewId+i);
	}

	/**
	 * Linear search by sceneId over every stored entry for the viewId, returning the first match,
	 * or null when none matches.
	 */
	public SceneInfo getSceneInfo(String viewId,String sceneId){
		SceneInfo sceneInfo=null;
		Vector<SceneInfo> sceneInfoList = getAllSceneInfo(viewId);
		if(sceneInfoList!=null)
		for(int i=0;i<sceneInfoList.size();i++){
			SceneInfo si=sceneInfoList.elementAt(i);
			if(si!=null){
				if(si.getSceneId().equals(sceneId)){
					sceneInfo = si;
					break;
				}
			}else{
				// Null entries are logged with their index and skipped.
				CommonLog.logInfo("si.getSceneId() :"+i+"  null");
			}
		}
		return sceneInfo;
	}
	
	public AccountFileOp(){		
		// Reads and deserializes the cached user twice. userId is not refreshed when saveUserInfo
		// later stores another user, so a new instance is needed to pick that user up.
		if(getUserInfo()!=null)
			userId=getUserInfo().getUserId();
	}
	public void saveUserInfo(User user){
		saveObjectWithByte(user,LOCAL_CACHE_USERINFO);
		CommonLog.logInfo("saveUserInfo");
	}
	public void clearUserInfo(){
		Editor edit=sharesPreferences.edit();
		// Stores an empty string rather than removing the key; getObjectWithByte treats an empty
		// value as absent and returns null.
		edit.putString(LOCAL_CACHE_USERINFO, "");
		edit.commit();
	}
	public User getUserInfo(){
		User user = (User) getObjectWithByte(LOCAL_CACHE_USERINFO);
		return user;
	}

	public void savePatternPwd(String patternPwd){		
		Editor edit=sharesPreferences.edit();
		// Keyed per user, e.g. userId "u1" gives "u1pattern_pwd"; the value is stored exactly as
		// passed in.
		edit.putString(userId+LOCAL_CACHE_PATTERN_PWD, patternPwd);
		edit.commit();
	}
	public String getPatternPwd(){
		return sharesPreferences.getString(userId+LOCAL_CACHE_PATTERN_PWD,"");
	}
	public void clearPatternPwd(){		
		Editor edit=sharesPreferences.edit();
		edit.putString(userId+LOCAL_CACHE_PATTERN_PWD, "");
		edit.commit();
	}
	public void saveSwitchPattern(boolean isSwitch){		
		Editor edit=sharesPreferences.edit();
		edit.putBoolean(userId+LOCAL_CACHE_PATTERN_SWITCH, isSwitch);
		edit.commit();
	}
	public boolean getSwitchPattern(){
		// Defaults to false when never set for the current userId.
		return sharesPreferences.getBoolean(userId+LOCAL_CACHE_PATTERN_SWITCH, false);
	}
	public void saveObjectWithByte(Object object,String objectName){
		ByteArrayOutputStream baos;
		try {
			baos = new ByteArrayOutputStream();  
			ObjectOutputStream oos = new ObjectOutputStream(baos);  
			// The object must be Serializable; otherwise writeObject throws
			// NotSerializableException, an IOException, which is printed, and nothing is stored.
			oos.writeObject(object);  
	        oos.flush();  
	        String objectBase64 = new String(Base64.encode((baos.toByteArray()), Base64.DEFAULT));        
	        Editor edit=sharesPreferences.edit();
	        edit.putString(objectName, objectBase64);
	        // The commit happens before close; the bytes were already flushed into baos, so this
	        // order does not change the stored text.
	        edit.commit();
	        oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public Object getObjectWithByte(String objectName){		
		Object object=null;
		String objectBase64 = sharesPreferences.getString(objectName,"");
     	// An absent key and a cleared value both yield null without any decoding.
     	if(objectBase64.length()>0){     	  
     	  byte[] base64Bytes = Base64.decode(objectBase64.getBytes(),Base64.DEFAULT);	     	  
     	   try {			
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);  
			ObjectInputStream ois = new ObjectInputStream(bais);  
			// Any exception while reading, such as a stored class that no longer matches, is
			// swallowed by the catch below and the method returns null.
			object = ois.readObject(); 
			ois.close();
     	   } catch (Exception e) {
			}
     	}
     	return object;
	}
	
	
	/**
	 * 设置当前用户本地保存的viewId
	 * @param viewId
	 */
	public void setLocalViewId(String viewId){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		Editor edit=sharedPreferences.edit();
		// Stored in the default preferences under the userId captured at construction;
		// getLocalViewId returns "" when nothing was set.
		edit.putString(userId+LOCAL_CACHE_VIEWID, viewId);
		edit.commit();
	}
	
	/**
	 * 返回当前用户本地保存的viewId
	 * @return
	 */
	public String getLocalViewId(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		String viewId = sharedPreferences.getString(userId+LOCAL_CACHE_VIEWID, "");
		return viewId;	
	}

	/**
	 * 设置当主页面是否含有小保的标志位
	 * @param value
	 */
	public void setCurrMainScreenHasPot(boolean value){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		Editor edit=sharedPreferences.edit();
		// Default preferences again, keyed per user; reads fall back to false.
		edit.putBoolean(userId+CURR_MAIN_SCREEN_HAS_POT, value);
		edit.commit();
	}
	
	/**
	 * 返回当主页面是否含有小保的标志位
	 * @return
	 */
	public boolean getCurrMainScreenHasPot(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainApplication.context);
		boolean value = sharedPreferences.getBoolean(userId+CURR_MAIN_SCREEN_HAS_POT, false);
		return value;	
	} 

}
