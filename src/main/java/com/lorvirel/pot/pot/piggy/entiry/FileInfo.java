/*
 * Pairs an original file id with the id of its thumbnail.
 */
package com.lorvirel.pot.pot.piggy.entiry;

public class FileInfo {

	/**
	 * 原图ID
	 */
	public String fileId;
	
	/**
	 * 缩率图ID
	 */
	public String smallFileId;

}
