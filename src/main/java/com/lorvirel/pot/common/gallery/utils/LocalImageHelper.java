/*
 * One shared instance holds the album's selection as a live list, so the album screen and the
 * screen that opened it read and write the same LocalFile objects. A camera shot gets a new file
 * path under the root folder, and that path is remembered until the next setCameraImgPath call so
 * the camera result can become a LocalFile. getImages lists every image in the media store as a
 * file URI.
 */
package com.lorvirel.pot.common.gallery.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lorvirel.pot.common.file.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures, the pictures picked in the album (read by the screen that opened it
 * after RESULT_OK) and the file the camera writes to.
 */
public class LocalImageHelper {

	private static final LocalImageHelper instance = new LocalImageHelper();

	private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
	private int currentSize;
	private String cameraImgPath;

	public static LocalImageHelper getInstance() {
		return instance;
	}

	public int getCurrentSize() {
		return currentSize;
	}

	public List<LocalFile> getCheckedItems() {
		return checkedItems;
	}

	public String setCameraImgPath() {
		// The millisecond clock in the name gives each shot its own file; the path is kept for
		// getCameraImgPath.
		cameraImgPath = FileManager.getRootPath() + "pic_" + System.currentTimeMillis() + ".jpg";
		return cameraImgPath;
	}

	public String getCameraImgPath() {
		return cameraImgPath;
	}

	/** The phone's pictures, newest first. */
	public List<LocalFile> getImages(Context context) {
		List<LocalFile> files = new ArrayList<LocalFile>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " DESC");
		if (cursor == null) {
			return files;
		}
		while (cursor.moveToNext()) {
			files.add(new LocalFile("file://" + cursor.getString(0)));
		}
		cursor.close();
		return files;
	}

	public static class LocalFile {
		private final String originalUri;

		public LocalFile(String originalUri) {
			this.originalUri = originalUri;
		}

		public String getOriginalUri() {
			return originalUri;
		}

		public String getThumbnailUri() {
			return originalUri;
		}

		public boolean isLocal() {
			return true;
		}

		@Override
		public boolean equals(Object o) {
			// Equality by URI alone lets contains and remove find a file picked earlier, even
			// through a new LocalFile for the same path.
			return o instanceof LocalFile && ((LocalFile) o).originalUri.equals(originalUri);
		}

		@Override
		public int hashCode() {
			return originalUri.hashCode();
		}
	}
}
