/*
 * Event for a finished image upload, pairing the index of the upload with the list of FileInfo
 * returned by the server and the error code and message.
 */
package com.lorvirel.pot.pot.piggy.event;

import com.lorvirel.pot.pot.piggy.entiry.FileInfo;

import java.util.Vector;

public class ImageUploadFinishEvent extends PiggyEvent
{
	public Vector<FileInfo> fileIdList;
	public int index;

	public ImageUploadFinishEvent(int index, Vector<FileInfo> fileIdList,
			int errorCode, String message)
	{
		super(ImageUploadFinishEvent.imageUpload_FINISH_EVENT);
		this.errorCode = errorCode;
		this.message = message;
		this.fileIdList = fileIdList;
		this.index = index;
	}
}
