/*
 * Keeps a prebuilt SQLite database, shipped as an app asset, under FileManager.getDataBasePath(),
 * and reads and rewrites its SceneInfo table. The constructor copies the asset to that path only
 * when the file is missing, so later runs keep whatever rows were written since. Each public query
 * and update opens its own handle through openOrCreateDatabase and closes it before returning;
 * deleteAllSceneInfo is the only method that takes a handle from its caller. Rows map column by
 * column to SceneInfo through the shared column-name constants, and the two list queries split
 * rows by an isShow value of "Y" or "N". updateAllSceneInfo replaces the whole table inside a
 * single transaction.
 */
package com.lorvirel.pot.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.pot.common.file.FileManager;
import com.lorvirel.pot.pot.main.MainApplication;
import com.lorvirel.pot.pot.piggy.entiry.SceneInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class PotDbService {
	
	/**
	 * The same name is used both for the asset and for the file on disk.
	 */
	public static final String DATA_BASE_NAME = "LorviRelPot.db";
	
	private final  String TABLE_NAME_SCENE_INFO = "SceneInfo";
	
	/**
	 * These column names are shared by insert, update and all three read paths, so a rename must
	 * match the schema of the bundled database asset.
	 */
	private final String SCENE_INFO_MAIN_sceneId = "sceneId";
	private final String SCENE_INFO_type = "type";
	private final String SCENE_INFO_sceneType = "sceneType";
	private final String SCENE_INFO_sceneName = "sceneName";
	private final String SCENE_INFO_unSelectedIcon = "unSelectedIcon";
	private final String SCENE_INFO_selectedIcon = "selectedIcon";
	private final String SCENE_INFO_smallIcon = "smallIcon";
	private final String SCENE_INFO_selectPic = "selectPic";
	private final String SCENE_INFO_sharePic = "sharePic";
	private final String SCENE_INFO_sceneRemark = "sceneRemark";
	private final String SCENE_INFO_sceneStatus = "sceneStatus";
	private final String SCENE_INFO_shareLinkPic = "shareLinkPic";
	private final String SCENE_INFO_shareLinkWord = "shareLinkWord";
	private final String SCENE_INFO_sceneColor = "sceneColor";
	private final String SCENE_INFO_cssClassName = "cssClassName";
	private final String SCENE_INFO_showItem = "showItem";
	private final String SCENE_INFO_isShow = "isShow";
	private final String SCENE_INFO_fixedItme = "fixedItme";
	private final String SCENE_INFO_backgroundUrl = "backgroundUrl";
	
	/**
	 * The copy happens only when the file is absent. An existing file, and every row in it, is
	 * left as it is.
	 */
	public PotDbService(Context context){
		if(!isDBFileExists()){
			copyDatabase2AppDBPath();
		}
	}
	
	private static boolean isDBFileExists() {
		// The directory and the name are joined with no separator added, so the directory string
		// must already end with one.
		String dbPath = FileManager.getDataBasePath() + DATA_BASE_NAME;
		File fileAsset = new File(dbPath);
		return fileAsset.exists();
	}

	/**
	 * Any I/O failure is printed and swallowed, and the streams are not closed on that path. A
	 * partial file is deleted, so the copy is tried again on the next start.
	 */
	private static void copyDatabase2AppDBPath() {
		try {
			String appDBPathDir = FileManager.getDataBasePath();
			File fileAsset = new File(appDBPathDir + DATA_BASE_NAME);
			// The parent directory is created first, because FileOutputStream cannot create a file
			// in a directory that does not exist.
			if (!fileAsset.getParentFile().exists()) {
				fileAsset.getParentFile().mkdirs();
			}
			if (fileAsset.isFile() && fileAsset.exists()) {
				// remove
				fileAsset.delete();
			}
			OutputStream myOutput = new FileOutputStream(appDBPathDir
					+ DATA_BASE_NAME);
			InputStream myInput = MainApplication.context
					.getAssets().open(DATA_BASE_NAME);

			// The asset is copied in 1024-byte chunks. A 2500-byte asset, for example, is written
			// as 1024, 1024 and 452 bytes; the next read returns -1 and the loop ends.
			byte[] buffer = new byte[1024];
			int length = myInput.read(buffer);
			while (length > 0) {
				myOutput.write(buffer, 0, length);
				length = myInput.read(buffer);
			}

			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(FileManager.getDataBasePath() + DATA_BASE_NAME).delete();
		}
	}
	
	/**
	 * The null check tests a fresh local variable, so every call opens a new connection. Each
	 * caller must close the handle it receives.
	 */
	public SQLiteDatabase openOrCreateDatabase() {
		SQLiteDatabase db = null;
		if (db == null || !db.isOpen()) {
			db = SQLiteDatabase.openOrCreateDatabase(FileManager.getDataBasePath() +DATA_BASE_NAME, null);
		}
		return db;
	}
	
    /**
     * Writes every column, including sceneId. It returns the new row id, or -1 either when
     * SQLiteDatabase.insert fails or when the scene is null.
     */
    private long insertSceneInfo(SQLiteDatabase db, SceneInfo sceneInfo) {
        long lResult = -1;

        if (sceneInfo == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put(SCENE_INFO_MAIN_sceneId, sceneInfo.getSceneId());
        cv.put(SCENE_INFO_type, sceneInfo.getType());
        cv.put(SCENE_INFO_sceneType, sceneInfo.getSceneType());
        cv.put(SCENE_INFO_sceneName, sceneInfo.getSceneName());
        cv.put(SCENE_INFO_unSelectedIcon, sceneInfo.getUnSelectedIcon());
        cv.put(SCENE_INFO_selectedIcon, sceneInfo.getSelectedIcon());
        cv.put(SCENE_INFO_smallIcon, sceneInfo.getSmallIcon());
        cv.put(SCENE_INFO_selectPic, sceneInfo.getSelectPic());
        cv.put(SCENE_INFO_sharePic, sceneInfo.getSharePic());
        cv.put(SCENE_INFO_sceneRemark, sceneInfo.getSceneRemark());
        cv.put(SCENE_INFO_sceneStatus, sceneInfo.getSceneStatus());
        cv.put(SCENE_INFO_shareLinkPic, sceneInfo.getShareLinkPic());
        cv.put(SCENE_INFO_shareLinkWord, sceneInfo.getShareLinkWord());
        cv.put(SCENE_INFO_sceneColor, sceneInfo.getSceneColor());
        cv.put(SCENE_INFO_cssClassName, sceneInfo.getCssClassName());
        cv.put(SCENE_INFO_showItem, sceneInfo.getShowItem());
        cv.put(SCENE_INFO_isShow, sceneInfo.getIsShow());
        cv.put(SCENE_INFO_fixedItme, sceneInfo.getFixedItme());
        cv.put(SCENE_INFO_backgroundUrl, sceneInfo.getBackgroundUrl());


        lResult = db.insert(TABLE_NAME_SCENE_INFO,
                null, cv);

        return lResult;
    }
    
    /**
     * Rewrites every column except sceneId on rows whose sceneId matches. It returns the number of
     * rows changed, which is 0 when no row matches and -1 for a null scene.
     */
    private int updateSceneInfo(SQLiteDatabase db, SceneInfo sceneInfo) {
        int iResult = -1;

        if (sceneInfo == null) {
            return -1;
        }
        ContentValues cv = new ContentValues();
        cv.put(SCENE_INFO_type, sceneInfo.getType());
        cv.put(SCENE_INFO_sceneType, sceneInfo.getSceneType());
        cv.put(SCENE_INFO_sceneName, sceneInfo.getSceneName());
        cv.put(SCENE_INFO_unSelectedIcon, sceneInfo.getUnSelectedIcon());
        cv.put(SCENE_INFO_selectedIcon, sceneInfo.getSelectedIcon());
        cv.put(SCENE_INFO_smallIcon, sceneInfo.getSmallIcon());
        cv.put(SCENE_INFO_selectPic, sceneInfo.getSelectPic());
        cv.put(SCENE_INFO_sharePic, sceneInfo.getSharePic());
        cv.put(SCENE_INFO_sceneRemark, sceneInfo.getSceneRemark());
        cv.put(SCENE_INFO_sceneStatus, sceneInfo.getSceneStatus());
        cv.put(SCENE_INFO_shareLinkPic, sceneInfo.getShareLinkPic());
        cv.put(SCENE_INFO_shareLinkWord, sceneInfo.getShareLinkWord());
        cv.put(SCENE_INFO_sceneColor, sceneInfo.getSceneColor());
        cv.put(SCENE_INFO_cssClassName, sceneInfo.getCssClassName());
        cv.put(SCENE_INFO_showItem, sceneInfo.getShowItem());
        cv.put(SCENE_INFO_isShow, sceneInfo.getIsShow());
        cv.put(SCENE_INFO_fixedItme, sceneInfo.getFixedItme());
        cv.put(SCENE_INFO_backgroundUrl, sceneInfo.getBackgroundUrl());

        iResult = db.update(TABLE_NAME_SCENE_INFO, cv, SCENE_INFO_MAIN_sceneId + "=?",
                new String[]{sceneInfo.getSceneId()});

        return iResult;
    }
    
    /**
     * Returns the first row whose sceneId equals the argument, or null when no row matches. It
     * opens and closes its own connection.
     */
    public SceneInfo querySceneInfo(String sceneId) {

        SceneInfo sceneInfo = null;

        SQLiteDatabase db = openOrCreateDatabase();
        Cursor c = null;

        c = db.query(TABLE_NAME_SCENE_INFO, null, SCENE_INFO_MAIN_sceneId + "=?",
                new String[]{sceneId}, null, null, null);

        if (c != null && c.moveToFirst()) {
        	sceneInfo = new SceneInfo();
        	sceneInfo.setSceneId(c.getString(c.getColumnIndex(SCENE_INFO_MAIN_sceneId)));
        	sceneInfo.setType(c.getString(c.getColumnIndex(SCENE_INFO_type)));
        	sceneInfo.setSceneType(c.getString(c.getColumnIndex(SCENE_INFO_sceneType)));
        	sceneInfo.setSceneName(c.getString(c.getColumnIndex(SCENE_INFO_sceneName)));
        	sceneInfo.setUnSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_unSelectedIcon)));
        	sceneInfo.setSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_selectedIcon)));
        	sceneInfo.setSmallIcon(c.getString(c.getColumnIndex(SCENE_INFO_smallIcon)));
        	sceneInfo.setSelectPic(c.getString(c.getColumnIndex(SCENE_INFO_selectPic)));
        	sceneInfo.setSharePic(c.getString(c.getColumnIndex(SCENE_INFO_sharePic)));
        	sceneInfo.setSceneRemark(c.getString(c.getColumnIndex(SCENE_INFO_sceneRemark)));
        	sceneInfo.setSceneStatus(c.getString(c.getColumnIndex(SCENE_INFO_sceneStatus)));
        	sceneInfo.setShareLinkPic(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkPic)));
        	sceneInfo.setShareLinkWord(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkWord)));
        	sceneInfo.setSceneColor(c.getString(c.getColumnIndex(SCENE_INFO_sceneColor)));
        	sceneInfo.setCssClassName(c.getString(c.getColumnIndex(SCENE_INFO_cssClassName)));
        	sceneInfo.setShowItem(c.getString(c.getColumnIndex(SCENE_INFO_showItem)));
        	sceneInfo.setIsShow(c.getString(c.getColumnIndex(SCENE_INFO_isShow)));
        	// fixedItme is read as text and parsed into an Integer; for example, the stored text
        	// "2" becomes 2.
        	sceneInfo.setFixedItme(Integer.valueOf(c.getString(c.getColumnIndex(SCENE_INFO_fixedItme))));
        	sceneInfo.setBackgroundUrl(c.getString(c.getColumnIndex(SCENE_INFO_backgroundUrl)));
        }
        // Both the cursor and the connection are closed before returning, whether or not a row was
        // found.
        c.close();
        db.close();

        return sceneInfo;
    }
    
    /**
     * 查询所有的应用场景(排除隐藏）
     */
    public Vector<SceneInfo> queryAllSceneInfo() {
    	// Returns null, not an empty vector, when the table has no rows at all. When rows exist
    	// but none has isShow "Y", it returns an empty vector instead.
    	Vector<SceneInfo> sceneInfoVector = null;
    	SQLiteDatabase db = openOrCreateDatabase();
        Cursor c = null;
        // No selection is passed, so every row is read and the isShow filter is applied in Java as
        // an exact, case-sensitive match.
        c = db.query(TABLE_NAME_SCENE_INFO, null, null, new String[]{},
                null, null, null);
        if (c != null && c.getCount() > 0) {
        	sceneInfoVector = new Vector<SceneInfo>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
            	String isShow = c.getString(c.getColumnIndex(SCENE_INFO_isShow));
            	if(isShow.equals("Y")){
            		SceneInfo sceneInfo = new SceneInfo();
                	sceneInfo.setSceneId(c.getString(c.getColumnIndex(SCENE_INFO_MAIN_sceneId)));
                	sceneInfo.setType(c.getString(c.getColumnIndex(SCENE_INFO_type)));
                	sceneInfo.setSceneType(c.getString(c.getColumnIndex(SCENE_INFO_sceneType)));
                	sceneInfo.setSceneName(c.getString(c.getColumnIndex(SCENE_INFO_sceneName)));
                	sceneInfo.setUnSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_unSelectedIcon)));
                	sceneInfo.setSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_selectedIcon)));
                	sceneInfo.setSmallIcon(c.getString(c.getColumnIndex(SCENE_INFO_smallIcon)));
                	sceneInfo.setSelectPic(c.getString(c.getColumnIndex(SCENE_INFO_selectPic)));
                	sceneInfo.setSharePic(c.getString(c.getColumnIndex(SCENE_INFO_sharePic)));
                	sceneInfo.setSceneRemark(c.getString(c.getColumnIndex(SCENE_INFO_sceneRemark)));
                	sceneInfo.setSceneStatus(c.getString(c.getColumnIndex(SCENE_INFO_sceneStatus)));
                	sceneInfo.setShareLinkPic(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkPic)));
                	sceneInfo.setShareLinkWord(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkWord)));
                	sceneInfo.setSceneColor(c.getString(c.getColumnIndex(SCENE_INFO_sceneColor)));
                	sceneInfo.setCssClassName(c.getString(c.getColumnIndex(SCENE_INFO_cssClassName)));
                	sceneInfo.setShowItem(c.getString(c.getColumnIndex(SCENE_INFO_showItem)));
                	sceneInfo.setIsShow(c.getString(c.getColumnIndex(SCENE_INFO_isShow)));
                	sceneInfo.setFixedItme(Integer.valueOf(c.getString(c.getColumnIndex(SCENE_INFO_fixedItme))));
                	sceneInfo.setBackgroundUrl(c.getString(c.getColumnIndex(SCENE_INFO_backgroundUrl)));
                	sceneInfoVector.add(sceneInfo);
            	}
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        
        return sceneInfoVector;
    }
    /**
     * synchronized locks this instance only, so calls on one object run one at a time, while
     * separate PotDbService instances do not block each other. A null or empty vector returns true
     * without touching the table, so an empty list never clears the stored scenes.
     */
    public synchronized boolean updateAllSceneInfo(Vector<SceneInfo> sceneInfoVector) {

        if (sceneInfoVector == null || sceneInfoVector.size() == 0) {
            return true;
        }
        // Opening a missing file would create an empty one, which is then never copied again.
        if (!isDBFileExists()) {
            return false;
        }

        SQLiteDatabase db = openOrCreateDatabase();
        boolean result = false;

        // The delete and all inserts share one transaction, so a thrown exception rolls the table
        // back to its old rows. An insert of a scene that returns -1 is treated the same way.
        db.beginTransaction();

        try {
            // The old rows are deleted inside the transaction, so the table is never left empty by
            // a failed replace.
            deleteAllSceneInfo(db);

            for (int i = 0; i <sceneInfoVector.size(); i++) {
                SceneInfo sceneInfo = sceneInfoVector.elementAt(i);
                // Null elements are skipped, not treated as failures. For example, the list [a,
                // null, b] inserts two rows.
                if (sceneInfo != null && insertSceneInfo(db, sceneInfo) == -1) {
                    throw new IllegalStateException("insert failed");
                }
            }

            // endTransaction commits only when this flag has been set, so every exception path
            // bypasses it and rolls back.
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // The connection is closed after the transaction ends. result stays false if any step
        // threw.
        db.close();
        return result;
    }
    
    /**
     * A null where clause removes every row, and the return value is the number of rows deleted.
     * The caller owns the handle and any transaction around the call.
     */
    public int deleteAllSceneInfo(SQLiteDatabase db) {
        int iResult = -1;

        iResult = db.delete(TABLE_NAME_SCENE_INFO, null, new String[]{});

        return iResult;
    }
    
    /**
     * 查询所有的应用场景(排除显示）
     */
    public Vector<SceneInfo> queryAllNoShowSceneInfo() {
    	// Works the same way as queryAllSceneInfo but keeps rows whose isShow is "N". A row whose
    	// isShow is neither "Y" nor "N" appears in neither list.
    	Vector<SceneInfo> sceneInfoVector = null;
    	SQLiteDatabase db = openOrCreateDatabase();
        Cursor c = null;
        c = db.query(TABLE_NAME_SCENE_INFO, null, null, new String[]{},
                null, null, null);
        if (c != null && c.getCount() > 0) {
        	sceneInfoVector = new Vector<SceneInfo>();
            c.moveToFirst();
            while (!c.isAfterLast()) {
            	String isShow = c.getString(c.getColumnIndex(SCENE_INFO_isShow));
            	if(isShow.equals("N")){
            		SceneInfo sceneInfo = new SceneInfo();
                	sceneInfo.setSceneId(c.getString(c.getColumnIndex(SCENE_INFO_MAIN_sceneId)));
                	sceneInfo.setType(c.getString(c.getColumnIndex(SCENE_INFO_type)));
                	sceneInfo.setSceneType(c.getString(c.getColumnIndex(SCENE_INFO_sceneType)));
                	sceneInfo.setSceneName(c.getString(c.getColumnIndex(SCENE_INFO_sceneName)));
                	sceneInfo.setUnSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_unSelectedIcon)));
                	sceneInfo.setSelectedIcon(c.getString(c.getColumnIndex(SCENE_INFO_selectedIcon)));
                	sceneInfo.setSmallIcon(c.getString(c.getColumnIndex(SCENE_INFO_smallIcon)));
                	sceneInfo.setSelectPic(c.getString(c.getColumnIndex(SCENE_INFO_selectPic)));
                	sceneInfo.setSharePic(c.getString(c.getColumnIndex(SCENE_INFO_sharePic)));
                	sceneInfo.setSceneRemark(c.getString(c.getColumnIndex(SCENE_INFO_sceneRemark)));
                	sceneInfo.setSceneStatus(c.getString(c.getColumnIndex(SCENE_INFO_sceneStatus)));
                	sceneInfo.setShareLinkPic(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkPic)));
                	sceneInfo.setShareLinkWord(c.getString(c.getColumnIndex(SCENE_INFO_shareLinkWord)));
                	sceneInfo.setSceneColor(c.getString(c.getColumnIndex(SCENE_INFO_sceneColor)));
                	sceneInfo.setCssClassName(c.getString(c.getColumnIndex(SCENE_INFO_cssClassName)));
                	sceneInfo.setShowItem(c.getString(c.getColumnIndex(SCENE_INFO_showItem)));
                	sceneInfo.setIsShow(c.getString(c.getColumnIndex(SCENE_INFO_isShow)));
                	sceneInfo.setFixedItme(Integer.valueOf(c.getString(c.getColumnIndex(SCENE_INFO_fixedItme))));
                	sceneInfo.setBackgroundUrl(c.getString(c.getColumnIndex(SCENE_INFO_backgroundUrl)));
                	sceneInfoVector.add(sceneInfo);
            	}
                c.moveToNext();
            }
        }
        c.close();
        db.close();
        
        return sceneInfoVector;
    }
}
