/*
 * Result event for a photo album delete, carrying the error code, the message and the int position
 * its handler was created with.
 */
package com.lorvirel.pot.pot.find.event;

public class DetelePhotoalbumFinishEvent extends FindEvent {
	
	public int position;

	public DetelePhotoalbumFinishEvent(int errorCode, String message, int position) {
		super(FindEvent.detelePhotoalbum_FINISH_EVENT);
		this.position = position;
		this.errorCode = errorCode;
		this.message = message;
	}

}
