/*
 * Caches footprints and find modules for the current user in a private SharedPreferences file
 * named from the user id plus "lorviRelPotFind". Each object is Java-serialized, Base64-encoded
 * and stored under the user id, a prefix and its list index. A separate count key tells the
 * readers how many indices, from 0 up, to load back. So every list write sets the count and then
 * fills slots 0 to n-1, and every read depends on that count. The static update flag is shared by
 * all instances, and this class only ever resets it.
 */
package com.lorvirel.pot.pot.find.op;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvirel.pot.common.log.CommonLog;
import com.lorvirel.pot.pot.account.op.AccountFileOp;
import com.lorvirel.pot.pot.find.entiry.Footprint;
import com.lorvirel.pot.pot.find.entiry.Module;
import com.lorvirel.pot.pot.main.MainApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class FindFileOp {
	public static final String TAG = "FindFileOp";
	public static final String LOCAL_CACHE_FILL_NAME = "lorviRelPotFind";
	public static final String LOCAL_CACHE_footprintNum = "footprintNum";
	public static final String LOCAL_CACHE_footprint = "footprint";
	public static final String LOCAL_CACHE_module = "module";
	public static final String LOCAL_CACHE_moduleNum = "moduleNum";
	public static boolean isFoorprintUpdate = false;
	
	private SharedPreferences sharesPreferences;
	private String userId;
	/**
	 * The user id is read once here and prefixes both the file name and every key. For example,
	 * user "u1" stores footprint 2 under "u1footprint2" in file "u1lorviRelPotFind".
	 */
	public FindFileOp(){
		AccountFileOp accountFileOp = new AccountFileOp();
		userId = accountFileOp.getUserInfo().getUserId();
		sharesPreferences = MainApplication.context.getSharedPreferences(userId+LOCAL_CACHE_FILL_NAME, Context.MODE_PRIVATE);
	}
	public static void cleanUpdateState(){
		isFoorprintUpdate = false;
	}
	private void savefpNum(int fpNum){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putInt(userId+LOCAL_CACHE_footprintNum, fpNum);
		editor.commit();
	}
	private int getFpNum(){
		// Defaults to 0 when nothing has been saved, so a new user reads back an empty footprint
		// list.
		return sharesPreferences.getInt(userId+LOCAL_CACHE_footprintNum, 0);
	}
	
	public void saveFootprint(Footprint footprint,int index){
		saveObjectWithByte(footprint,userId+LOCAL_CACHE_footprint+index);
	}
	public Footprint getFootprint(int index){
		Footprint footprint =  (Footprint)getObjectWithByte(userId+LOCAL_CACHE_footprint+index);
		return footprint;
	}

	/**
	 * A null or empty list writes nothing, leaving the old count and entries in place. A shorter
	 * list overwrites the count, so older slots past it are no longer read.
	 */
	public void saveFootprintListInfo(ArrayList<Footprint> listFootprint){
		if(listFootprint != null && listFootprint.size()>0){
			CommonLog.logErrorByClass(TAG, "------listFootprint.size()-------->" + listFootprint.size());
			savefpNum(listFootprint.size());
			for(int i = 0;i <listFootprint.size(); i++){
				saveFootprint(listFootprint.get(i),i);
			}
		}
	}

	/**
	 * A slot that fails to decode is added as a null element, so the list size always equals the
	 * stored count.
	 */
	public ArrayList<Footprint> getFootprintListInfo(){
		ArrayList<Footprint> footprintlist = new ArrayList<Footprint>();
		int num = getFpNum();
		for(int i=0;i<num;i++){
			Footprint fp = getFootprint(i);
			footprintlist.add(fp);
		}
		return footprintlist;
	}
	/**
	 * Removes matching entries from the loaded list, then rewrites the remaining ones through
	 * updateFootprintData so they occupy slots 0 to n-1 again.
	 */
	public void deleteFootprint(String articleId){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		ArrayList<Footprint> footprintList = new ArrayList<Footprint>();
		footprintList.addAll(getFootprintListInfo());
		for(int i = 0 ; i<footprintList.size();i++){
			Footprint footprint = footprintList.get(i);
			// The null check covers slots that getObjectWithByte could not decode.
			if(footprint != null && footprint.getArticleId().equals(articleId)){
				footprintList.remove(i);
				editor.remove(userId+LOCAL_CACHE_footprint+i);
				editor.commit();
			}
		}
		updateFootprintData(footprintList);
	}


	/**
	 * Overwrites in place the slot whose article id matches. If nothing matches, nothing is saved,
	 * and the count never changes here.
	 */
	public void updateFootprint(Footprint fp){
		ArrayList<Footprint> footprintList = getFootprintListInfo();

		for(int i = 0; i < footprintList.size();i++){
			if(fp.getArticleId().equals(footprintList.get(i).getArticleId())){
				saveFootprint(fp,i);
			}
		}
	}

	private void updateFootprintData(ArrayList<Footprint> footprintList){
		// The count is written here as well because saveFootprintListInfo skips empty lists; this
		// way deleting the last footprint still sets the count to 0.
		savefpNum(footprintList.size());
		saveFootprintListInfo(footprintList);
	}
	
	/**
	 * Removes slots 0 through size-1 of the currently readable list, then sets the count to 0.
	 */
	public void clearFootprintListInfo(){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		ArrayList<Footprint> footprintList = new ArrayList<Footprint>();
		footprintList.addAll(getFootprintListInfo());
		int footNum = this.getFpNum();
		for(int i = 0;i < footprintList.size(); i++){
			editor.remove(userId+LOCAL_CACHE_footprint+i);
			editor.commit();
		}
		this.savefpNum(0);
		editor.commit();
	}
	
	public void saveFindModule(Module module,int index){
		saveObjectWithByte(module,userId+LOCAL_CACHE_module+index);
	}
	public Module getFindModule(int index){
		Module module =  (Module)getObjectWithByte(userId+LOCAL_CACHE_module+index);
		return module;
	}
	private void saveModuleNum(int moduleNum){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		editor.putInt(userId+LOCAL_CACHE_moduleNum, moduleNum);
		editor.commit();
	}
	private int getModuleNum(){
		return sharesPreferences.getInt(userId+LOCAL_CACHE_moduleNum, 0);
	}
	/**
	 * The old entries must be cleared before the count is reset, because clearModuleList finds the
	 * slots to remove through the old count; reversing the order would leave the stale keys
	 * behind.
	 */
	public void saveModuleList(ArrayList<Module> moduleList){
		clearModuleList();
		saveModuleNum(0);
		if(moduleList != null && moduleList.size()>0){
			// The count is reset above, so an empty new list reads back as no modules.
			saveModuleNum(moduleList.size());
			for(int i = 0;i <moduleList.size(); i++){
				saveFindModule(moduleList.get(i),i);
			}
		}
	}
	/**
	 * Returns null rather than an empty list when the count is 0, so callers, clearModuleList
	 * among them, must check for null.
	 */
	public ArrayList<Module> getModuleList(){
		ArrayList<Module> moduleList = null;
		int num = getModuleNum();
		if(num>0){
			moduleList = new ArrayList<Module>();
			for(int i=0;i<num;i++){
				Module module = getFindModule(i);
				moduleList.add(module);
			}
			return moduleList;
		}
		return moduleList;
	}
	/**
	 * Removes only the module slots and leaves the count untouched; saveModuleList resets the
	 * count afterwards.
	 */
	public void clearModuleList(){
		SharedPreferences.Editor editor = sharesPreferences.edit();
		ArrayList<Module> moduleList = new ArrayList<Module>();
		if(getModuleList()==null){
			return;
		}
		moduleList.addAll(getModuleList());
		for(int i = 0;i < moduleList.size(); i++){
			editor.remove(userId+LOCAL_CACHE_module+i);
			editor.commit();
		}
	}
	/**
	 * 把JAVA对象Object存储在指定的SharedPreference中
	 * 
	 * @param object
	 *            对象
	 * @param objectName
	 *            键值
	 */
	public void saveObjectWithByte(Object object, String objectName) {
		try {
			// 创建字节输出流
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// 创建对象输出流，并封装字节流
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(object);
			// The object must be Serializable. Otherwise writeObject throws
			// NotSerializableException, an IOException, which is only printed, and nothing is
			// stored.
			oos.flush();
			// 将字节流编码成base64的字符窜
			String objectBase64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			SharedPreferences.Editor editor = sharesPreferences.edit();
			editor.putString(objectName, objectBase64);
			editor.commit();
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public Object getObjectWithByte(String objectName) {
		Object object = null;
		// 读取字节
		String objectBase64 = sharesPreferences.getString(objectName, "");
		// 解码
		byte[] base64Bytes = null;
		base64Bytes = Base64.decode(objectBase64.getBytes(), Base64.DEFAULT);
		// Every exception here is swallowed, so missing or unreadable data comes back as null and
		// the caller must cast and check for it.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			object = ois.readObject();
			ois.close();
		} catch (Exception e) {
		}
		return object;
	}
}
