/*
 * Builds the app's paths under one folder on external storage. Each folder getter creates its
 * folder, and the root, with mkdirs before returning it, so callers can write into it at once. The
 * download paths are returned without creating their folder. The database path is the databases
 * folder beside the app's private files folder.
 */
package com.lorvirel.pot.common.file;

import java.io.File;

import android.os.Environment;

import com.lorvirel.pot.pot.main.MainApplication;

/**
 * The app's files and folders. Folders end with "/" and are created when asked for; the download
 * folder is on external storage, because other apps open its files.
 */
public class FileManager {

	private static final String ROOT_DIR = "LorviRelPot/";

	private static String dir(String path) {
		// Also creates any missing parent folders; the path is returned whatever mkdirs reports.
		new File(path).mkdirs();
		return path;
	}

	public static String getRootPath() {
		return dir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ROOT_DIR);
	}

	public static String getChangeImgPath() {
		return dir(getRootPath() + "changeImg/");
	}

	public static String getScreneImgPath() {
		return dir(getRootPath() + "sceneImg/");
	}

	public static String getFindImgPath() {
		return dir(getRootPath() + "findImg/");
	}

	public static String getMessageImgPath() {
		return dir(getRootPath() + "messageImg/");
	}

	public static String getUserHeadImgPath() {
		return dir(getRootPath() + "userHeadImg/");
	}

	public static String getDownloadPath() {
		return getRootPath() + "download/";
	}

	public static String getDownLoadAppFilePath() {
		return getDownloadPath() + "LorviRelPot.apk";
	}

	public static String getPdfFilePath() {
		return getDownloadPath() + "LorviRelPot.pdf";
	}

	public static String getDataBasePath() {
		return MainApplication.context.getFilesDir().getParent() + "/databases/";
	}
}
