/*
 * Result event for a history gallery request: the parsed list of HistoryGallery entries plus the
 * error code and message, tagged with the getHistoryGallery type.
 */
package com.lorvirel.pot.pot.find.event;

import com.lorvirel.pot.pot.find.entiry.HistoryGallery;

import java.util.ArrayList;

public class GetHistoryGalleryFinishEvent extends FindEvent {
	
	public ArrayList<HistoryGallery> historyPhotosList;

	public GetHistoryGalleryFinishEvent(ArrayList<HistoryGallery> historyPhotosList, int errorCode, String message) {
		super(FindEvent.getHistoryGallery_FINISH_EVENT);
		this.historyPhotosList = historyPhotosList;
		this.errorCode = errorCode;
		this.message = message;
	}

}
