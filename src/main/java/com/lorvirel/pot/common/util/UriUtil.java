/*
 * Resolves an image Uri to a file path. Document uris are resolved by provider authority, other
 * content uris through the _data column, and file uris directly. Anything else, or a query with no
 * row, gives null.
 */
package com.lorvirel.pot.common.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriUtil {

	/**
	 * The file path of an image uri: file://, content:// from the media store, or a document uri.
	 */
	public static String getImageAbsolutePath(Context context, Uri imageUri) {
		if (context == null || imageUri == null) {
			return null;
		}
		// Document uris exist from KitKat on; before that, or for other uris, the scheme decides.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, imageUri)) {
			String authority = imageUri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// An id like "primary:DCIM/a.jpg" becomes the external storage directory plus
				// "/DCIM/a.jpg"; other volumes fall through to null.
				String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				String id = DocumentsContract.getDocumentId(imageUri);
				if (id != null && id.startsWith("raw:")) {
					// A "raw:" id already holds the path after its four-character prefix.
					return id.substring(4);
				}
				try {
					// Otherwise the id is appended to the public downloads uri as a number; a
					// non-numeric id gives null.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// An id like "image:42" names the collection and row, queried as _id = 42; the _ID
				// column name is shared by all three media collections.
				String[] split = DocumentsContract.getDocumentId(imageUri).split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, MediaStore.Images.Media._ID + "=?", new String[] {split[1]});
			}
		} else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
			return getDataColumn(context, imageUri, null, null);
		} else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
			return imageUri.getPath();
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String column = MediaStore.Images.Media.DATA;
		Cursor cursor = null;
		try {
			// Only the _data column of the first row is read; finally closes the cursor even when
			// getColumnIndexOrThrow throws.
			cursor = context.getContentResolver().query(uri, new String[] {column}, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(column));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
